/*
 * Chains focus listeners on an EditText as a singly linked list of tagged nodes, so several
 * parties can each install one listener. addOnFocusChangeListenerNode drops any node with the same
 * tag from the current chain through filterNot and puts the new node at the head, with the rest
 * linked behind it. A listener that is not a node ends the chain, since it has no next.
 */
package base.stock.widget

import android.view.View
import android.widget.EditText

abstract class OnFocusChangeListenerNode(var tag: String? = null, var next: View.OnFocusChangeListener? = null): View.OnFocusChangeListener {

    companion object {
        fun filterNot(listener: View.OnFocusChangeListener?, predicate: (View.OnFocusChangeListener) -> Boolean): View.OnFocusChangeListener? {
            var head = listener
            // Leading matches are skipped to find the new head, and a matching non-node head
            // leaves null. Example: A(x)->B(y)->C(x) filtered on tag x gives head B, then C is
            // unlinked, leaving B alone.
            while (head != null && predicate(head)) {
                head = if (head is OnFocusChangeListenerNode) head.next else null
            }
            val firstNode = head
            var preNode: View.OnFocusChangeListener? = head
            var node = if (preNode is OnFocusChangeListenerNode) preNode.next else null
            while (preNode is OnFocusChangeListenerNode && node != null) {
                if (predicate(node)) {
                    preNode.next = if(node is OnFocusChangeListenerNode) node.next else null
                } else {
                    preNode = node
                }
                node = if (node is OnFocusChangeListenerNode) node.next else null
            }
            return firstNode
        }

        /** The same, with the edit text as the first argument (Kotlin callers write it this way). */
        @JvmName("addOnFocusChangeListenerNodeTo")
        fun addOnFocusChangeListenerNode(editText: EditText, listener: OnFocusChangeListenerNode?, tag: String) =
            editText.addOnFocusChangeListenerNode(listener, tag)

        fun EditText.addOnFocusChangeListenerNode(listener: OnFocusChangeListenerNode?, tag: String) {
            val originalOnFocusChangeListener = onFocusChangeListener
            val excludeOldListener = filterNot(originalOnFocusChangeListener) { it is OnFocusChangeListenerNode && it.tag == tag } // exclude and return
            if (listener == null) {
                onFocusChangeListener = excludeOldListener
            } else {
                // The given node's tag and next are overwritten, so its earlier links are
                // discarded.
                listener.tag = tag
                listener.next = excludeOldListener
                onFocusChangeListener = listener
            }
        }
    }
}
