/*
 * Shows one of three lists, chosen by the "kind" argument. For ALL it shows the provider's words,
 * filtered as the user types. For FAVORITES and HISTORY it shows the entries of the matching
 * preferences file. First it loads every word's language by id from the provider, so phrase() can
 * attach a language to any item. A tap opens WordDetailsActivity with the word and id, and a long
 * press stores the word in favorites under its id.
 */
package com.eltefen.codebhak.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.R;
import com.eltefen.codebhak.activities.WordDetailsActivity;
import com.eltefen.codebhak.adapter.PhraseAdapter;
import com.eltefen.codebhak.adapter.WordAdapter;
import com.eltefen.codebhak.data.phrase.PhraseProvider;
import com.eltefen.codebhak.helpers.PhraseCursorHelper;
import com.eltefen.codebhak.listeners.ItemClickListener;
import com.eltefen.codebhak.models.Phrase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The word list with its filter, or the favourite or history words.
 */
public class DictionaryFragment extends BaseToastFragment implements ItemClickListener {

    /**
     * The kinds equal the drawer positions in MainActivity and are also indexes into STORES.
     */
    public static final int ALL = 0;
    public static final int FAVORITES = 1;
    public static final int HISTORY = 2;
    /**
     * Preference file name per kind. Index 0 is never read, because ALL takes its words from the
     * provider.
     */
    private static final String[] STORES = {null, "favorites", "history"};

    private RecyclerView wordList;
    /**
     * Maps id to language. It is rebuilt on each onCreateView by scanning the whole table.
     */
    private final Map<Long, String> languages = new HashMap<>();

    public static DictionaryFragment newInstance(int kind) {
        DictionaryFragment fragment = new DictionaryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("kind", kind);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        wordList = view.findViewById(R.id.word_list);
        wordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only id and language are read, at column indexes 0 and 1.
        try (Cursor cursor = requireActivity().getContentResolver().query(PhraseProvider.CONTENT_URI, new String[]{"id", "language"}, null, null, null)) {
            while (cursor.moveToNext()) {
                languages.put(cursor.getLong(0), cursor.getString(1));
            }
        }

        EditText filter = view.findViewById(R.id.filter_edit);
        int kind = requireArguments().getInt("kind");
        if (kind == ALL) {
            filter.setOnFocusChangeListener(new DrawerLockFocusListener(this));
            filter.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit runs a fresh query and replaces the adapter, and with it the
                    // scroll position.
                    showWords(s.toString());
                }
            });
            // An empty filter fills the list before anything is typed.
            showWords("");
        } else {
            filter.setVisibility(View.GONE);
            List<Phrase> phrases = new ArrayList<>();
            for (Map.Entry<String, ?> entry : requireActivity().getSharedPreferences(STORES[kind], Context.MODE_PRIVATE).getAll().entrySet()) {
                long id;
                try {
                    // A key that is a typed word, as WordDetailsActivity stores it, fails to
                    // parse, so it gets id -1 and no language.
                    id = Long.parseLong(entry.getKey());
                } catch (NumberFormatException e) {
                    id = -1;
                }
                // The cast holds because both writers of these files use putString.
                phrases.add(phrase(id, (String) entry.getValue()));
            }
            wordList.setAdapter(new WordAdapter(phrases, this));
        }
        return view;
    }

    /**
     * Lists the words from the given text on.
     */
    private void showWords(String text) {
        List<Phrase> phrases = new ArrayList<>();
        try (Cursor cursor = PhraseCursorHelper.getCoursorFromQuery(requireActivity(), text)) {
            while (cursor.moveToNext()) {
                // Relies on the helper's cursor putting the id in column 0 and the text in column
                // 1.
                phrases.add(phrase(cursor.getLong(0), cursor.getString(1)));
            }
        }
        wordList.setAdapter(new PhraseAdapter(requireContext(), phrases, this));
    }

    private Phrase phrase(long id, String text) {
        Phrase phrase = new Phrase();
        phrase.id = id;
        phrase.phrase = text;
        // Null for id -1 or for any id not in the provider.
        phrase.language = languages.get(id);
        return phrase;
    }

    @Override
    public void onClickWord(Phrase phrase, int index) {
        // With the id, the details screen keys the history entry by the id; an id of -1 keys it by
        // the word instead.
        startActivity(new Intent(getActivity(), WordDetailsActivity.class).putExtra("word", phrase.phrase).putExtra("id", phrase.id));
    }

    @Override
    public void onLongClickWord(Phrase phrase, int index) {
        // The id is the key, so long-pressing the same word twice keeps one entry. Every word with
        // id -1 goes under "-1" and replaces the word stored there before.
        requireActivity().getSharedPreferences("favorites", Context.MODE_PRIVATE).edit().putString(String.valueOf(phrase.id), phrase.phrase).apply();
        displayToast(getString(R.string.added_to_favorites, phrase.phrase));
    }
}
