/*
 * Reads bookId and href from the intent, shows activity_reader, attaches the model's event handler
 * and then asks the model to open the book. The model is built by defaultViewModelProviderFactory
 * from bookId, and bookOpened controls whether restoreState touches the title.
 */
package com.fenbefen.readium.reader

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.importer.ReaderActionLambda
import app.reader.ReaderStoreProvider
import app.reader.ReaderViewModel
import app.reader.ReaderViewModelFactoryProvider
import com.fenbefen.mx.R
import registry.AppRegistry

/** The views of the reader screen (activity_reader). */
class ActivityReaderBinding(val root: View) {
    @JvmField
    val contentView: View = root.requireViewById<View>(R.id.fragment_reader_container)
    val actionButton: View = root.requireViewById<View>(R.id.action_button)
}

/**
 * The reader screen, opened with extras bookId (Long) and href (a locator as JSON, or a resource
 * href; may be absent). The model opens the book; the open result and the model's other events are
 * handled by ReaderActionLambda case 3 (the reader fragment added, the outline, external links).
 */
class ReaderActivity : AppCompatActivity() {

    /**
     * Stays -1 when the intent carries no bookId extra.
     */
    var bookId: Long = -1

    var href: String? = null

    lateinit var binding: ActivityReaderBinding

    lateinit var readerFragment: BaseReaderFragment

    /**
     * Starts false, and restoreState refreshes the title only once it is true.
     */
    var bookOpened = false

    @Suppress("UNCHECKED_CAST")
    val viewModel: ReaderViewModel by ViewModelLazy(
        ReaderViewModel::class,
        ReaderStoreProvider(this, 0) as () -> ViewModelStore,
        ReaderViewModelFactoryProvider(this) as () -> ViewModelProvider.Factory,
        ReaderStoreProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Builds the model from bookId and the registry's two repositories. The store keeps one
     * instance, so this runs only when the model is first created.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { ReaderViewModel(bookId, AppRegistry.readerRepository, AppRegistry.bookRepository) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the first viewModel access below, so the model is created with the
        // intent's id rather than -1.
        bookId = intent.getLongExtra("bookId", -1)
        href = intent.getStringExtra("href")
        binding = ActivityReaderBinding(layoutInflater.inflate(R.layout.activity_reader, null))
        setContentView(binding.root)
        // Events are received with this activity as lifecycle owner, and the handler is attached
        // before open() is called.
        @Suppress("UNCHECKED_CAST")
        viewModel.eventChannel.receive(this, ReaderActionLambda(3, this, null) as suspend (Any?) -> Any?)
        viewModel.open()
    }

    /** Once the reader fragment is in: the book's title in the bar. */
    fun setupReader() {
        title = viewModel.publication.metadata.title
    }

    /** The back stack changed: back on the reader (nothing over it), its title shows again. */
    fun restoreState() {
        // A non-empty back stack means something, such as the outline, is still shown over the
        // reader. Until the book is opened, publication is not read here.
        if (supportFragmentManager.backStackEntryCount == 0 && bookOpened) {
            setupReader()
        }
    }
}
