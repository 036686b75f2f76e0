/*
 * Callback contract that receives the id of the menu item the user chose.
 */
package com.eltefen.codebhak.helpers;

public interface ItemSelectionListener {
    void selectItem(int itemId);
}
