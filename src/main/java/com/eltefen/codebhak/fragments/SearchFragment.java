/*
 * Hosts a text field whose content is translated in a chosen direction through MyMemoryTranslator,
 * with the answer shown in a result view. The two direction buttons store the direction in the
 * shared AppDataStore, highlight the chosen button through showMode and translate the whole field
 * again. A text argument is translated once, when the view is first built. selectItem is
 * registered with the selection action-mode callback and translates only the selected part of the
 * result into a dialog. Every answer is posted to its target view, and errors become toasts.
 */
package com.eltefen.codebhak.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltefen.codebhak.DataLoader.AppDataStore;
import com.eltefen.codebhak.R;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.helpers.ItemSelectionListener;
import com.eltefen.codebhak.helpers.MyMemoryTranslator;
import com.eltefen.codebhak.helpers.TranslateActionModeCallback;
import com.eltefen.codebhak.helpers.TranslationCallback;

import java.util.ArrayList;

/**
 * The translator: the first button translates English to Spanish, the second Spanish to English.
 */
public class SearchFragment extends BaseToastFragment implements ItemSelectionListener {

    /**
     * Source text; its contents are read again on every direction button click.
     */
    private EditText textEdit;
    /**
     * Shows the translation and also supplies the selection that selectItem translates.
     */
    private TextView resultText;
    private Button firstButton;
    private Button secondButton;

    /**
     * @param text text to show and translate at once, or null
     */
    public static SearchFragment newInstance(String text) {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();
        // A null text is stored as it is; onCreateView then skips the first translation.
        arguments.putString("text", text);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        textEdit = view.findViewById(R.id.text_edit);
        textEdit.setOnEditorActionListener(new PhraseEditorActionListener(this));
        resultText = view.findViewById(R.id.result_text);
        TranslateActionModeCallback callback = new TranslateActionModeCallback(getActivity());
        callback.setOnClick(this);
        // Selection menu picks on the result reach selectItem, since this fragment is the
        // callback's click target.
        resultText.setCustomSelectionActionModeCallback(callback);
        firstButton = view.findViewById(R.id.first_button);
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
        secondButton = view.findViewById(R.id.second_button);
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
        view.findViewById(R.id.camera_button).setOnClickListener(new ImageDetectionClickListener(this));
        // Must come after both buttons are assigned, because showMode sets their selected state.
        showMode();

        String text = requireArguments().getString("text");
        // The savedInstanceState check keeps the argument text from being set and translated again
        // when the fragment is recreated.
        if (text != null && savedInstanceState == null) {
            textEdit.setText(text);
            translate(text, AppDataStore.sharedInstance().modeLanguage, resultText);
        }
        return view;
    }

    void onFirstButtonClick() {
        setModeAndTranslate(ModeLanguage.MODE_MAIN_TO_ANOTHER);
    }

    void onSecondButtonClick() {
        setModeAndTranslate(ModeLanguage.MODE_ANOTHER_TO_MAIN);
    }

    private void setModeAndTranslate(ModeLanguage mode) {
        // The direction is stored before showMode reads it back from AppDataStore, so these two
        // lines must stay in this order.
        AppDataStore.sharedInstance().modeLanguage = mode;
        showMode();
        translate(textEdit.getText().toString(), mode, resultText);
    }

    /**
     * Marks the button of the current direction.
     */
    private void showMode() {
        // The stored direction's ordinal indexes ModeLanguageMap.modeLanguageIndex; 2 selects the
        // first button, 1 the second, and any other value leaves both unselected.
        int index = ModeLanguageMap.modeLanguageIndex[AppDataStore.sharedInstance().modeLanguage.ordinal()];
        firstButton.setSelected(index == 2);
        secondButton.setSelected(index == 1);
    }

    private void translate(String text, ModeLanguage mode, TextView target) {
        // languagePair(mode) gives the list handed to translateText along with the text.
        ArrayList<String> pair = AppDataStore.sharedInstance().languagePair(mode);
        MyMemoryTranslator.sharedInstance().translateText(text, pair, new TranslationCallback() {
            @Override
            public void onFinish(String translatedText) {
                // post runs the update on the view's UI thread, whatever thread the translator
                // calls back on.
                target.post(() -> target.setText(translatedText));
            }

            @Override
            public void onError(String error) {
                // On error the target keeps its old text and only a toast is shown.
                target.post(() -> displayToast(error));
            }
        });
    }

    /**
     * Shows the translation of the selected part: into English, into Spanish, or in the current
     * direction.
     */
    @Override
    public void selectItem(int itemId) {
        // A backward selection has start after end, so min and max order them for subSequence;
        // start 9 and end 4 give the part from 4 to 9.
        int start = Math.min(resultText.getSelectionStart(), resultText.getSelectionEnd());
        int end = Math.max(resultText.getSelectionStart(), resultText.getSelectionEnd());
        String part = resultText.getText().subSequence(start, end).toString();
        // R.id.english forces MODE_ANOTHER_TO_MAIN and R.id.another MODE_MAIN_TO_ANOTHER; any
        // other item uses the stored direction, which this method never changes.
        ModeLanguage mode = itemId == R.id.english ? ModeLanguage.MODE_ANOTHER_TO_MAIN
                : itemId == R.id.another ? ModeLanguage.MODE_MAIN_TO_ANOTHER
                : AppDataStore.sharedInstance().modeLanguage;

        // Inflated with no parent, since the dialog supplies its own window.
        View view = getLayoutInflater().inflate(R.layout.dialog_translation, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(view).create();
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new CancelDialogClickListener(dialog));
        view.findViewById(R.id.dialog_close).setOnClickListener(new DismissDialogClickListener(dialog));
        // Started before show(), so the answer is written into the dialog's text view whenever it
        // arrives.
        translate(part, mode, view.findViewById(R.id.dialog_text));
        dialog.show();
    }
}
