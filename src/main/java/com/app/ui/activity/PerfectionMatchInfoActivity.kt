/*
 * Lets the user pick one entry describing themselves and one describing the partner they want,
 * then sends both to the server. Two string arrays are chosen by ToastUtil.isMale(), one for the
 * user's own side and the swapped one for the other side. They fill two NumberPickerView wheels,
 * whose listeners copy the selected entry into individualityText and oppositeText. The start
 * button sends a SetMatchInfoRequest built from those strings, with this activity as the callback.
 * innitData must run before initView, because the pickers are filled from the arrays it loads.
 */
package com.app.ui.activity

import android.os.Bundle
import android.view.View
import com.app.R
import com.app.api.RequestManager
import com.app.model.request.SetMatchInfoRequest
import com.app.model.response.SetMatchInfoResponse
import com.app.ui.YYBaseActivity
import com.app.util.ToastUtil
import com.app.widget.pickerView.NumberPickerView
import com.yy.ui.fragment.ActionBarFragment
import com.yy.util.http.ResponseCallback
import com.yy.util.text.StringUtils
import kotlinx.android.synthetic.main.perfection_match_info_layout.*

class PerfectionMatchInfoActivity:YYBaseActivity(),ResponseCallback{


    // Options for the user's own side, loaded once in innitData and indexed by picker 1's
    // listener.
    var individualitydata: Array<String>? = null;
    var oppositedata: Array<String>? = null
    var individualityText = ""
    // Current selections, seeded with the third entry of each array; an empty value blocks the
    // submit click.
    var oppositeText = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.perfection_match_info_layout)
        innitData()
        initView()
    }

    private fun innitData() {
        individualitydata = getIndividualityData()
        // Starts from the third entry, the one both pickers show first (value = 2). Requires at
        // least three entries, because get(2) throws on a shorter array.
        individualityText = individualitydata?.get(2) ?: ""
        oppositedata = getOppositeData()
        oppositeText = oppositedata?.get(2) ?: ""
    }

    private fun initView() {
        (supportFragmentManager.findFragmentById(R.id.id_actionbar_fragment) as ActionBarFragment).setTitle("完善匹配信息")
        initPickerView()
    }

    // Each picker's listener uses newVal directly as an index into its own displayed array.
    private fun initPickerView() {
        number_picker_1.setDisplayedValues(individualitydata);
        number_picker_1.isFocusable = true
        number_picker_1.isFocusableInTouchMode = true
        number_picker_1.setOnValueChangedListener(object :NumberPickerView.OnValueChangedListener{
            override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                individualityText = individualitydata?.get(newVal) ?: ""
            }

        })
        // Setting value inside post runs it after the view is attached. The texts were already
        // seeded with index 2, so they match the wheel whether or not this assignment fires the
        // listener.
        number_picker_1.post {
            number_picker_1.value = 2
        }
        number_picker_2.setDisplayedValues(oppositedata);
        number_picker_2.isFocusable = true
        number_picker_2.isFocusableInTouchMode = true
        number_picker_2.setOnValueChangedListener(object :NumberPickerView.OnValueChangedListener{
            override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                oppositeText = oppositedata?.get(newVal) ?: ""
            }

        })
        number_picker_2.post {
            number_picker_2.value = 2
        }
        id_matching_start.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Both texts must be non-empty; otherwise a toast asks the user to choose, and no
                // request is sent.
                if(!StringUtils.isEmpty(individualityText) && !StringUtils.isEmpty(oppositeText)){
                    var request = SetMatchInfoRequest()
                    request.individuality = individualityText
                    request.oppositeType = oppositeText
                    // The reply arrives through the ResponseCallback methods below and is matched
                    // by URL in onSuccess.
                    RequestManager.getInstance().sendRequest(request,SetMatchInfoResponse::class.java,this@PerfectionMatchInfoActivity)
                }else{
                    ToastUtil.showToast("选一个再去寻找吧")
                }
            }

        })
    }


    override fun onResponeStart(url: String?) {
    }

    override fun onLoading(url: String?, current: Long, total: Long) {
    }

    override fun onSuccess(url: String?, response: Any?) {
        // Only this endpoint is handled. A reply whose isSucceed is not 1 shows nothing and leaves
        // the screen open.
        if(url == "/ldj/setMatchInfo"){
            if(response is SetMatchInfoResponse ){
                if(response.isSucceed == 1){
                    ToastUtil.showToast(response.msg)
                    finish()
                }
            }
        }
    }

    override fun onFailure(url: String?, t: Throwable?, code: Int, msg: String?) {
    }

    // A male user gets the man list here and the woman list from getOppositeData; any other user
    // gets the reverse, so the two pickers show opposite lists.
    private fun getIndividualityData():Array<String>{
        if(ToastUtil.isMale()){
            return resources.getStringArray(R.array.match_info_man)
        }else{
            return resources.getStringArray(R.array.match_info_woman)
        }
    }

    private fun getOppositeData():Array<String>{
        if(ToastUtil.isMale()){
            return resources.getStringArray(R.array.match_info_woman)
        }else{
            return resources.getStringArray(R.array.match_info_man)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
