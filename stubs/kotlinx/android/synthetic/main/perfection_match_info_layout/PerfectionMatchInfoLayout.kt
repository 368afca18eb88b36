/*
 * Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which Maven has no
 * counterpart of: the synthetic view properties of layout perfection_match_info_layout that
 * PerfectionMatchInfoActivity uses, each a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.perfection_match_info_layout

import android.app.Activity
import android.view.View
import com.app.R
import com.app.widget.pickerView.NumberPickerView

val Activity.number_picker_1: NumberPickerView
    get() = findViewById(R.id.number_picker_1)

val Activity.number_picker_2: NumberPickerView
    get() = findViewById(R.id.number_picker_2)

val Activity.id_matching_start: View
    get() = findViewById(R.id.id_matching_start)
