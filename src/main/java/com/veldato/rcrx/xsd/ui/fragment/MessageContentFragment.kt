/*
 * Shows the text content of the message detail that the hosting activity loads into
 * MessageDetailViewModel. This fragment loads nothing itself. It only renders what detailLiveData
 * posts, and shows the empty state when content is null or empty.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.veldato.base.ui.base.fragment.GYBaseCommVMFragment
import com.veldato.rcrx.xsd.databinding.FragmentMessageContentBinding
import com.veldato.rcrx.xsd.viewmodel.MessageDetailViewModel
import uistate.UiState

class MessageContentFragment :
    GYBaseCommVMFragment<FragmentMessageContentBinding, MessageDetailViewModel>() {
    override fun loadData() {
    }

    override fun initView(view: View) {
        // With no keyListener, the EditText takes no typed input and only displays the content.
        binding.etContent.keyListener = null
    }

    override fun createViewModel(): MessageDetailViewModel {
        // Scoped to the activity, so this fragment shares one view model and its detailLiveData
        // with its sibling fragments.
        return ViewModelProvider(requireActivity()).get(MessageDetailViewModel::class.java)
    }

    override fun isAutoLoad(): Boolean {
        return false
    }

    override fun initObserver() {
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            if (it?.content.isNullOrEmpty()) {
                showUiState(UiState.Empty())
            } else {
                binding.etContent.setText(it?.content)
            }
        }
    }
}
