/*
 * Runs a phrase lookup through the app's content provider and returns the Cursor, with the id
 * column renamed _id as CursorAdapter requires.
 */
package com.eltefen.codebhak.helpers;

import android.database.Cursor;
import android.database.DatabaseUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltefen.codebhak.data.phrase.PhraseProvider;

public class PhraseCursorHelper {

    public static Cursor getCoursorFromQuery(FragmentActivity fragmentActivity, String text){
//        在这里实现列的 别名 id 表示变成 _id
        String[] columns = new String[]{"id as _id", "phrase"};

        String[] selectionArgs = new String[0];
        // Matches phrases that sort at or after the lowercased, quoted input, e.g. "Cat" gives
        // phrase >= 'cat', followed by a grouping by phrase; text must not be null.
        String match = "phrase >= " + DatabaseUtils.sqlEscapeString(text.toLowerCase()) + " ) GROUP BY (phrase";
        return fragmentActivity.getContentResolver().query(PhraseProvider.CONTENT_URI, columns, match, selectionArgs, null);
    }
}
