// Stand-in for Bmob's cn.bmob.v3.BmobObject (Bmob SDK, not served): the base of stored records.
// The app reads none of the base's fields (objectId, createdAt, updatedAt; BmobLocalStore's rows
// carry them for queries), so it has none.
package cn.bmob.v3;

/**
 * The body is empty here, unlike the Bmob SDK's BmobObject, which also has save, update and delete
 * methods that write the record to the Bmob cloud.
 */
public class BmobObject {
}
