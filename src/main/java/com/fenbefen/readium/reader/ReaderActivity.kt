package com.fenbefen.readium.reader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The reader screen, opened with extras bookId (Long) and href (a locator, may be absent). Only
 * reads its extras so far: the reader issue fills it in.
 */
class ReaderActivity : AppCompatActivity() {

    var bookId: Long = -1

    var href: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getLongExtra("bookId", -1)
        href = intent.getStringExtra("href")
    }
}
