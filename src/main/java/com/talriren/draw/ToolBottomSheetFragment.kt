/*
 * Shows a bottom-sheet dialog with nine image buttons and passes each tap to a listener that the
 * caller supplies. The host registers a ToolActionListener through setToolActionListener, and
 * onViewCreated links each button id to one listener method. The listener is looked up when a
 * button is tapped, so it can be set or replaced after the sheet appears; while it is null, taps
 * do nothing.
 */
package com.talriren.draw

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

class ToolBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tool_fragment_bottom_sheet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lambda reads toolActionListener with a safe call at click time rather than
        // capturing it here.
        view.findViewById<ImageButton>(R.id.new_btn).setOnClickListener {
            toolActionListener?.btnNewOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.pen_btn).setOnClickListener {
            toolActionListener?.btnPenStyleOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.color_btn).setOnClickListener {
            toolActionListener?.btnColorOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.undo_btn).setOnClickListener {
            toolActionListener?.btnUndoOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.redo_btn).setOnClickListener {
            toolActionListener?.btnRedoOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.erase_btn).setOnClickListener {
            toolActionListener?.btnEraseOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.save_btn).setOnClickListener {
            toolActionListener?.btnSaveOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.orientation_btn).setOnClickListener {
            toolActionListener?.btnOrientationOnClickListener()
        }
        view.findViewById<ImageButton>(R.id.more_btn).setOnClickListener {
            toolActionListener?.btnMoreOnClickListener()
        }
    }

    /**
     * Stays null until setToolActionListener receives a non-null value; passing null clears it
     * again.
     */
    private var toolActionListener: ToolActionListener? = null

    fun setToolActionListener(toolActionListener: ToolActionListener?) {
        this.toolActionListener = toolActionListener
    }

    /**
     * Has one callback per toolbar button, and each takes no arguments and returns nothing.
     */
    interface ToolActionListener {
        fun btnNewOnClickListener()
        fun btnPenStyleOnClickListener()
        fun btnColorOnClickListener()
        fun btnUndoOnClickListener()
        fun btnRedoOnClickListener()
        fun btnEraseOnClickListener()
        fun btnSaveOnClickListener()
        fun btnOrientationOnClickListener()
        fun btnMoreOnClickListener()
    }
}
