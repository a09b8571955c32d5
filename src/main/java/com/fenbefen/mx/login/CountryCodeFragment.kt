/*
 * Bottom sheet listing country calling codes, read from a bundled JSON asset. setupViews registers
 * a ChatItemDelegate on the adapter, reads CountryCode.json into a string, parses it with Gson
 * into groups and flattens them into header and country rows. sheetHeight sizes the sheet as the
 * full screen height less a 50 dp margin. The sheet's dialog is dismissed when the view is
 * destroyed.
 */
package com.fenbefen.mx.login

import android.content.Context
import android.view.View
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import appcontext.AppContextHolder
import bindings.CountryListBinding
import country.CountryCell
import com.factory.framework.ui.BaseBottomSheetFragment
import com.google.gson.reflect.TypeToken
import com.fenbefen.mx.login.bean.CountryGroup
import app.chat.listener.ChatItemDelegate
import chat.ui.MessageItem
import json.GsonHolder
import adapter.ItemAdapter
import app.functions.Callback
import java.io.ByteArrayOutputStream

class CountryCodeFragment : BaseBottomSheetFragment<CountryListBinding>() {

    /** Receives the tapped Country; the sheet closes either way. */
    var onCountrySelected: Callback? = null
    private val adapter = ItemAdapter()

    override val layoutId = 2131427408

    override fun bind(view: View) = CountryListBinding.bind(view)

    /**
     * Reads the real display height through reflection. If that throws or yields 0, the resource
     * display metrics are used instead. Example: 2400 px at density 3.0 gives 2400 - (150 +
     * 0.5).toInt() = 2250.
     */
    override val sheetHeight: Int get() {
        val display = (AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics = DisplayMetrics()
        var height: Int
        try {
            val clazz = Class.forName("android.view.Display")
            val method = clazz.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, metrics)
            height = metrics.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
            height = 0
        }
        val screenHeight = if (height > 0) height else resources.displayMetrics.heightPixels
        return screenHeight - (50 * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun setupViews() {
        val delegate = ChatItemDelegate(this)
        adapter.register(delegate)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        val assetFile = AppContextHolder.context.assets.open("CountryCode.json")
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        var bytesRead: Int
        while (assetFile.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
        assetFile.close()
        // The asset is UTF-8, whatever the platform default charset.
        val countryJson = String(outputStream.toByteArray(), Charsets.UTF_8)

        // The anonymous TypeToken keeps the ArrayList<CountryGroup> element type at run time, so
        // Gson builds CountryGroup objects rather than generic maps.
        val countryType = object : TypeToken<ArrayList<CountryGroup>>() {}.type
        val countryGroups: ArrayList<CountryGroup> = GsonHolder.gson.fromJson(countryJson, countryType)
        val items = ArrayList<Any>()
        // Each group adds a header row only when its name is non-empty, followed by one row per
        // country. For example, groups [A: x, y] and ["": z] give the rows A, x, y, z in JSON
        // order.
        for (group in countryGroups) {
            if (!group.name.isNullOrEmpty()) {
                items.add(MessageItem(group.name))
            }
            for (country in group.list) {
                items.add(CountryCell(country))
            }
        }
        adapter.setItems(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val dialog = dialog
        dialog?.dismiss()
    }
}
