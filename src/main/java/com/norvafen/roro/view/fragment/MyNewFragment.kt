/*
 * Shows the FragmentMyBinding layout, inflating it once in onCreate and handing its root back from
 * onCreateView.
 */
package com.norvafen.roro.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvafen.roro.databinding.FragmentMyBinding

class MyNewFragment : Fragment() {
    private lateinit var binding: FragmentMyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        // Uses the fragment's own layoutInflater with no parent, so binding exists before
        // onCreateView runs.
        binding=FragmentMyBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container arguments go unused; the view always comes from the binding
        // made in onCreate.
        return binding.root
    }
}
