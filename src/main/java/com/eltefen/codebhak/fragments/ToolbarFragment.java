package com.eltefen.codebhak.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltefen.codebhak.R;
import com.eltefen.codebhak.activities.WordDetailsActivity;

/**
 * The toolbar: drawer button, word field, camera button and a button that opens the typed word.
 */
public class ToolbarFragment extends BaseToastFragment {

    private EditText wordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        wordEdit = view.findViewById(R.id.word_edit);
        // The editor action on the word field is handled by ToolbarEditorActionListener, which
        // hides the keyboard on DONE, as DictionaryTest checks.
        wordEdit.setOnEditorActionListener(new ToolbarEditorActionListener(this));
        view.findViewById(R.id.navigation_button).setOnClickListener(new ToolbarNavigationListener(this));
        view.findViewById(R.id.camera_button).setOnClickListener(new ToolbarImageDetectionListener(this));
        view.findViewById(R.id.second_button).setOnClickListener(new ToolbarSecondClickListener(this));
        return view;
    }

    void onSecondButtonClick() {
        // Trimmed, so a field of only spaces opens nothing. The extra carries the word without its
        // surrounding spaces.
        String word = wordEdit.getText().toString().trim();
        if (!word.isEmpty()) {
            startActivity(new Intent(getActivity(), WordDetailsActivity.class).putExtra("word", word));
        }
    }

    /**
     * The toolbar has no scroll view of its own, and its view is restored before the content's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
