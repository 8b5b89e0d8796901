/*
 * Hosts the shopping preferences fragment in content_frame and wires the two buttons around it.
 * Clear forwards to whichever fragment currently sits in the frame, and Apply only closes the
 * screen. The options menu reuses the main activity menu.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import kotlinx.android.synthetic.main.activity_shopping_preferences.*

/**
 * An activity representing shopping preferences.
 */
class ShoppingPreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shopping_preferences)

        // Reuses a fragment already in the frame, such as one restored after recreation, and
        // creates a new one only when the lookup returns null.
        val shoppingPreferencesFragment = supportFragmentManager.findFragmentById(R.id.content_frame) as ShoppingPreferencesFragment?
        replaceFragment(shoppingPreferencesFragment ?: ShoppingPreferencesFragment.newInstance(), R.id.content_frame)

        btn_clear.setOnClickListener{
            // The lookup runs again at click time so it acts on the current fragment; if none is
            // present, the safe call makes the click a no-op.
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as ShoppingPreferencesFragment?
            fragment?.clearSelection()
        }

        btn_apply.setOnClickListener{
            // Apply does nothing but finish this activity.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
}
