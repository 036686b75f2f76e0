/*
 * Builds the text-selection action menu and passes the id of the chosen translate item to an
 * ItemSelectionListener. onCreateActionMode fills the menu once from the language settings in
 * AppDataStore, and onActionItemClicked forwards one of three item ids and closes the mode.
 * setOnClick must be called before any item is clicked.
 */
package com.eltefen.codebhak.helpers;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.eltefen.codebhak.DataLoader.AppDataStore;
import com.eltefen.codebhak.R;
import com.eltefen.codebhak.util.language.LanguageUtils;

//  这个是 选择文字之后的 Menu
public class TranslateActionModeCallback implements ActionMode.Callback {

    private Context context;
    private ItemSelectionListener listener;

    public TranslateActionModeCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
//        把里面的设置给放进去，对menu进行设置
        actionMode.getMenuInflater().inflate(R.menu.translate_style, menu);
        menu.removeItem(android.R.id.selectAll);
        // A Latin-script target shows two items, english and another, the latter labelled with the
        // first three characters of the language name, e.g. "Spanish" becomes "Spa", so that name
        // needs at least three characters; any other target shows only the translate item.
        if (LanguageUtils.isLanguageLatin(AppDataStore.sharedInstance().anotherLanguageName, context)){
            MenuItem english = menu.findItem(R.id.english);
            MenuItem another = menu.findItem(R.id.another);
            english.setVisible(true);
            another.setTitle(AppDataStore.sharedInstance().anotherLanguageName.substring(0,3));
            another.setVisible(true);
        }else {
            MenuItem item = menu.findItem(R.id.translate);
            item.setVisible(true);
        }
        return true;
    }

    /**
     * Returning false tells the framework the menu was not changed, so it is not refreshed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
//        这个函数是为了设置 actionMode的时候运行
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        int itemId = item.getItemId();
        // Other ids, such as system copy items, return false so their default handling applies.
        if (itemId != R.id.translate && itemId != R.id.english && itemId != R.id.another) {
            return false;
        }
        listener.selectItem(itemId);
        actionMode.finish();
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {

    }

    public void setOnClick(ItemSelectionListener listener){
        this.listener = listener;
    }
}
