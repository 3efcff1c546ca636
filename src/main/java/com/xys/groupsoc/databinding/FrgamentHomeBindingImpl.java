/*
 * Concrete binding for `frgament_home` that maps the inflated views into fields. It tracks pending
 * work in a dirty-flag word guarded by `synchronized(this)`. Construction maps the view tree,
 * clears view tags, marks everything dirty and requests a rebind. `setVariable` routes variable
 * ids 2 and 1 to the title and obj setters. `executeBindings` only clears the flags, so no view is
 * updated from either variable.
 */
package com.xys.groupsoc.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;

public class FrgamentHomeBindingImpl extends FrgamentHomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id `gv_home_icon` goes into slot 1 of the bindings array. That slot
        // becomes `gvHomeIcon` in the superclass constructor.
        sViewsWithIds.put(R.id.gv_home_icon, 1);
    }
    private final LinearLayout mboundView0;

    public FrgamentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the size of the bindings array: slot 0 is the root LinearLayout and slot 1 is
        // the GridView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FrgamentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GridView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout processor placed on the root so that it can be reused, and
        // `setRootTag` then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and schedules `executeBindings` for the next frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x4, which is the bit after the two variable bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is treated as the title and id 1 as obj. Any other id returns false, which tells
        // the caller the variable is unknown to this layout.
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else if (1 == variableId) {
            setObj((HomeInfoEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(HomeInfoEntry Obj) {
        // Only stores the value. No dirty bit is set and no rebind is requested.
        this.mObj = Obj;
    }
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every pending bit without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
