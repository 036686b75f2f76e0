package com.eltefen.codebhak

import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = Support.reset()

    @Test
    fun homeListShowsTheShippedWords() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.word_list)
        assertEquals(listOf("agua", "amigo", "amor", "apple", "bird"), Support.words(list).take(5))
    }
}
