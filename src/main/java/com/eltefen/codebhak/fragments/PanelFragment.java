/*
 * Reads the text field and asks WikipediaSearcher for an article. Each button first stores its
 * direction in AppDataStore, which also sets the direction that later translations use. A found
 * address opens BrowserActivity, titled with the searched text, and no result shows a toast. Both
 * callbacks post to the text field so they run on the UI thread.
 */
package com.eltefen.codebhak.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltefen.codebhak.DataLoader.AppDataStore;
import com.eltefen.codebhak.R;
import com.eltefen.codebhak.activities.BrowserActivity;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.helpers.WikiResultCallback;
import com.eltefen.codebhak.helpers.WikipediaSearcher;

/**
 * Wikipedia: the first button looks the text up in English, the second in Spanish, and the
 * article found opens in the browser.
 */
public class PanelFragment extends BaseToastFragment {

    private EditText textEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        textEdit = view.findViewById(R.id.text_edit);
        textEdit.setOnEditorActionListener(new PanelEditorActionListener(this));
        view.findViewById(R.id.first_button).setOnClickListener(new PanelFirstClickListener(this));
        view.findViewById(R.id.second_button).setOnClickListener(new PanelSecondClickListener(this));
        view.findViewById(R.id.camera_button).setOnClickListener(new PanelImageDetectionListener(this));
        return view;
    }

    void onFirstButtonClick() {
        search(ModeLanguage.MODE_MAIN_TO_ANOTHER);
    }

    void onSecondButtonClick() {
        search(ModeLanguage.MODE_ANOTHER_TO_MAIN);
    }

    private void search(ModeLanguage mode) {
        // Stored globally before the search, so WordDetailsActivity also uses this direction
        // afterwards.
        AppDataStore.sharedInstance().modeLanguage = mode;
        // Captured now, so edits made while the search runs do not change the title the browser
        // gets.
        String text = textEdit.getText().toString();
        WikipediaSearcher.sharedInstance().search(text, new WikiResultCallback() {
            @Override
            public void onFinish(String address) {
                // Posting to a view moves the callback onto the UI thread before starting the
                // activity.
                textEdit.post(() -> startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", address).putExtra("title", text)));
            }

            @Override
            public void onError() {
                // Posted for the same reason: the toast is shown from the UI thread.
                textEdit.post(() -> displayToast(getString(R.string.no_article)));
            }
        });
    }
}
