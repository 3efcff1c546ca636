/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.xys.groupsoc.view;

public interface WalletDetailView {
}
