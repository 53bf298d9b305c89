/*
 * Acts only as a trampoline: once the host activity exists it launches WpIconSelectorActivity,
 * then pops the back stack so this fragment's entry is removed.
 */
package com.model.ninecreativelauncfour.fragment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.model.ninecreativelauncfour.activity.wpIcon.WpIconSelectorActivity

class SettingsWpIconFragment : Fragment() {
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getActivity()?.startActivity(
            Intent(
                getActivity()!!,
                WpIconSelectorActivity::class.java
            )
        )
        // Runs right after startActivity, so the pop happens while the selector activity is being
        // launched.
        getFragmentManager()!!.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
