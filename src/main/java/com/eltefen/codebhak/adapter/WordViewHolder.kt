/*
 * Binds one phrase into a word_item row: init caches the four child views, and bindWord sets the
 * tag, text and forward icon. It then loads the stored explanation image and the language flag
 * through Glide with a circular crop, and installs listener objects for clicks and long clicks.
 * The explanation image is looked up by phrase id and shown only while the image-search setting is
 * on.
 */
package com.eltefen.codebhak.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.R
import com.eltefen.codebhak.activities.ImageGridActivity
import com.eltefen.codebhak.enums.SettingsEnum
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase

class WordViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.word_item, parent, false)) {
    private val nameText: TextView?
    private val explanationImage: ImageView?
    private val languageImage: ImageView?
    private val forwardImage: ImageView?
    fun bindWord(context: Context, phrase: Phrase, index: Int, itemClickListener: ItemClickListener) {
        // Storing the phrase as the tag lets code that only has the view find the bound phrase.
        itemView.tag = phrase
        nameText!!.text = phrase.phrase
        forwardImage!!.setImageResource(R.drawable.forward_grey_1x)

        // Load image for explanation
        val sharedPref =
            context.getSharedPreferences(ImageGridActivity.IMAGE_KEY, Context.MODE_PRIVATE)
        val key = phrase.id.toString()
        // Keyed by the phrase id as text; a missing key yields "", meaning no image.
        val explanation = sharedPref.getString(key, "")

        // Get shared preferences
        val preferences = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)

        // Get if image search is on
        val keyImageSearch = SettingsEnum.IMAGE_SEARCH.getKey(context)
        // Defaults to true, so images show until the setting is saved as off.
        val imageSearch = preferences.getBoolean(keyImageSearch, true)
        if (!explanation!!.isEmpty() && imageSearch) {
            Glide.with(context)
                .load(explanation)
                .apply(RequestOptions.circleCropTransform())
                .into(explanationImage!!)
        } else {
            // A recycled holder would otherwise keep the previous phrase's image, so the no-image
            // case resets it.
            explanationImage!!.setImageResource(0)
        }

        // Load image for language
        var languageFlag: Drawable? = null
        val language = phrase.language
        // Only "Another" and "English" have flags; for any other language nothing is loaded into
        // languageImage.
        when (language) {
            "Another" -> languageFlag = AppDataStore.sharedInstance().anotherFlag
            "English" -> languageFlag = AppDataStore.sharedInstance().englishFlag
        }
        if (languageImage != null && languageFlag != null) {
            // Load correct language icon
            Glide.with(context)
                .load(languageFlag)
                .apply(RequestOptions.circleCropTransform())
                .into(languageImage)
        }

        // Clicks
        itemView.setOnClickListener(
            WordViewClickListener(
                this,
                itemClickListener,
                phrase,
                index
            )
        )
        // Like the click listener above it, a new long-click listener is built on each bind from
        // this holder, the item listener and the current phrase and index, replacing the one set
        // by the previous bind.
        itemView.setOnLongClickListener(
            WordViewLongClickListener(
                this,
                itemClickListener,
                phrase,
                index
            )
        )
    }

    init {
        nameText = itemView.findViewById(R.id.nameTextView)
        explanationImage = itemView.findViewById(R.id.explanationImageView)
        languageImage = itemView.findViewById(R.id.languageImageView)
        forwardImage = itemView.findViewById(R.id.forward)
    }
}
