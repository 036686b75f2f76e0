/*
 * Serves one SQLite table through a content provider. The database is created on the first query,
 * when the helper's onCreate builds the table and inserts one row per line of two raw word files.
 * Queries pass projection, selection, arguments and sort order straight to SQLiteQueryBuilder, and
 * the URI is not consulted. Every write method throws, so the table only changes through that
 * first fill.
 */
package com.eltefen.codebhak.data.phrase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.eltefen.codebhak.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

/**
 * The word list, read-only: table phrase(id, phrase, language), filled from res/raw on first use.
 */
public class PhraseProvider extends ContentProvider {

    /**
     * Resolvers can reach the provider only if this authority matches its manifest declaration.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.eltefen.codebhak.phrases/phrase");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the helper creates or opens phrases.db only when
        // getReadableDatabase is first called.
        helper = new SQLiteOpenHelper(getContext(), "phrases.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids start at 1 and follow insertion order, so the English lines
                // get the lower ids.
                db.execSQL("CREATE TABLE phrase (id INTEGER PRIMARY KEY AUTOINCREMENT, phrase TEXT, language TEXT)");
                // Runs once per database file, inside the helper's creation transaction, so an
                // exception leaves no half-filled table.
                fill(db, R.raw.english, "English");
                fill(db, R.raw.another, "Another");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private void fill(SQLiteDatabase db, int words, String language) {
        // Example: the line "  hello " is stored as "hello", and a blank line becomes an empty
        // phrase.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContext().getResources().openRawResource(words), "UTF-8"))) {
            String word;
            while ((word = reader.readLine()) != null) {
                ContentValues values = new ContentValues();
                values.put("phrase", word.trim());
                values.put("language", language);
                db.insert("phrase", null, values);
            }
        } catch (IOException e) {
            // Rethrown unchecked because the enclosing onCreate cannot declare IOException; it
            // aborts the database creation.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // SQLiteQueryBuilder wraps the selection in parentheses, as PhraseCursorHelper expects.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("phrase");
        // With a null projection, the cursor returns all three columns.
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The word list is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The word list is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The word list is read-only");
    }
}
