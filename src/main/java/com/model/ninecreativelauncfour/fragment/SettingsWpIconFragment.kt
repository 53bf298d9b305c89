package com.model.ninecreativelauncfour.fragment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment as d_2
import androidx.fragment.app.FragmentManager as j_2

import com.model.ninecreativelauncfour.activity.wpIcon.WpIconSelectorActivity

class SettingsWpIconFragment : d_2() {
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The selector opens as its own activity. This fragment shows nothing itself, and the
        // fragment manager call below runs right after the launch.
        getActivity()?.startActivity(
            Intent(
                getActivity()!!,
                WpIconSelectorActivity::class.java
            )
        )
        val fragmentManager = getFragmentManager()!! as j_2
        fragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
