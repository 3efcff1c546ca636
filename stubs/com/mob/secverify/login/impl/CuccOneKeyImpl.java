// Stand-in for SecVerify's CuccOneKeyImpl (China Unicom login); WoOneKeyImpl only locks on its class.
package com.mob.secverify.login.impl;

public class CuccOneKeyImpl {
}
