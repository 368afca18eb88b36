/*
 * Shows a score screen inside a VideoPalActivity host: it picks a title from the "type" argument,
 * requests the score for that type and fills a list with the result. onCreateView inflates the
 * layout, then initView looks up the views and initData sends a GetScoreRequest with this fragment
 * as the callback. The ResponseCallback methods show and dismiss the host's loading dialog, and on
 * success bindingData writes the total and attaches an adapter.
 */
package com.app.ui.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.R
import com.app.YYApplication
import com.app.api.RequestManager
import com.app.model.request.GetScoreRequest
import com.app.model.response.GetScoreResponse
import com.app.ui.activity.VideoPalActivity
import com.app.ui.adapter.VideoPalAdapter
import com.app.util.ToastUtil
import com.app.widget.HotFixRecyclerView
import com.yy.ui.fragment.ActionBarFragment
import com.yy.ui.fragment.MyFragment
import com.yy.util.http.ResponseCallback

class VideoPalFragment : MyFragment(), ResponseCallback {
    var actionBarFragment: ActionBarFragment? = null
    var rootView: View? = null
    var mContent: VideoPalActivity? = null
    var testView: TextView? = null

    /**
     * The bundle is empty, so a fragment made here reads type 0 in initData, because Bundle.getInt
     * returns 0 for a missing key.
     */
    fun newInstance(): VideoPalFragment {
        val bundle = Bundle()
        val videoPalFragment = VideoPalFragment()
        videoPalFragment.arguments = bundle
        return videoPalFragment
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The host must be a VideoPalActivity or null; any other activity makes this cast throw.
        mContent = activity as VideoPalActivity?
    }

    override fun onVisible(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            // Runs initData again, which sends a new request, only when the flag is false.
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_video_pal, container, false)
        // initView must run after rootView is set, since its RecyclerView cast throws if rootView
        // is null.
        initView()
        initData()
        return rootView
    }

    private fun initView() {
        testView = rootView?.findViewById(R.id.id_test)

        actionBarFragment = childFragmentManager.findFragmentById(R.id.action_bar_fragment) as ActionBarFragment?

        //标题栏
        actionBarFragment?.setLeftButton(R.drawable.btn_back_selector, object : ActionBarFragment.OnBackClickListener{
            override fun onClick(view: View?) {
                mContent?.finish()
            }

        })

        rootView?.let {
            val extractyView = it.findViewById<TextView>(R.id.btn_extracty)
            extractyView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mContent?.showVideoGirlExtractyActivity()
                }
            })

        }

        val recyclerView = rootView?.findViewById<HotFixRecyclerView>(R.id.id_list) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(YYApplication.getInstance())
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row except the first gets a 0.66dp top gap, so the gaps act as dividers
                // between rows.
                if (parent.getChildPosition(view) != 0) {
                    outRect.top = ToastUtil.dp2px(0.66f)
                }
            }
        })
    }

    private fun initData() {
        // No arguments or no key gives 0, which selects the rose texts; any other value selects
        // the charm texts.
        var type = arguments?.getInt("type") ?: 0

        if (type == 0) {
            testView?.text = "得到的玫瑰"
            actionBarFragment?.setTitle("玫瑰积分")
        } else {
            testView?.text = "得到的魅力值"
            actionBarFragment?.setTitle("魅力值")
        }


        RequestManager.getInstance().sendRequest(GetScoreRequest(type), GetScoreResponse::class.java, this)
    }

    override fun onResponeStart(requestTag: String?) {
        mContent?.showLoadingDialog("正在加载...")
    }

    override fun onLoading(requestTag: String?, total: Long, current: Long) {

    }

    override fun onSuccess(requestTag: String?, data: Any?) {
        mContent?.dismissLoadingDialog()
        // Only a GetScoreResponse is bound; any other payload just closes the dialog.
        when (data) {
            is GetScoreResponse -> bindingData(data)
        }
    }

    private fun bindingData(data: GetScoreResponse) {
        // The total is shown even when the list is empty.
        view?.findViewById<TextView>(R.id.id_red_rose_count)?.text = data.totalScore
        if (data.listScore != null && data.listScore.size > 0) {
            testView?.visibility = View.VISIBLE
            // The adapter gets the response's type as msgType, so the rows follow the server's
            // type and not the argument.
            val adapter = VideoPalAdapter(this, data.listScore).also { videoPalAdapter -> videoPalAdapter.msgType = data.type }

            view?.findViewById<HotFixRecyclerView>(R.id.id_list)?.let {
                it.adapter = adapter
                it.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFailure(requestTag: String?, exception: Throwable?, code: Int, msg: String?) {
        // A failure only closes the dialog: no message appears and the views keep their old
        // values.
        mContent?.dismissLoadingDialog()
    }

}
