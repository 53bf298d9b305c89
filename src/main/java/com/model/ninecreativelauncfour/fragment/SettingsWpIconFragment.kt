package com.model.ninecreativelauncfour.fragment

import android.content.Intent
import android.os.Bundle

import b.l.a.d_2
import b.l.a.j_2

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
        fragmentManager.a(
            fragmentManager.j_3(
                null, -1, 0
            ), false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
