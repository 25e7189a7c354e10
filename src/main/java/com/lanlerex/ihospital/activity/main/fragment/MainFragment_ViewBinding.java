/*
 * Connects a MainFragment to its inflated layout. The constructor looks up each view by id, stores
 * the bound views in the fragment's fields and gives every clickable view a debouncing listener
 * that forwards to target.onViewClicked. Each clickable view is also kept in a private field so
 * unbind can detach its listener later. ButterKnife.bind in the fragment creates this object, and
 * the fragment's onDestroyView calls unbind through the returned Unbinder. unbind clears the
 * fragment's fields, removes the listeners and drops target, so a second call throws.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
    /**
     * The fragment being bound; it is set to null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * These views carry click listeners and are kept only so unbind can remove each listener and
     * release the view.
     */
    private View viewCheckHospitalMessage;
    private View viewYuyueguahao;
    private View viewWodeyuyue;
    private View viewChakanbaogao;
    private View viewMoreService;
    private View viewYongyaozixun;
    private View viewZhuyuanfuwu;
    private View viewWujiachaxun;
    private View viewPaiduijiaohao;
    private View viewMenzhenjiaofei;
    private View viewHotDept;
    private View viewHotDoctor;
    private View viewHotNews;
    private View viewZaixianxiaobangshou;
    private View viewYuzhuyuandengji;
    private View viewRecycler;

    /**
     * Each findRequired lookup throws when the id is missing from source, so the layout must
     * contain every id used here. DebouncingOnClickListener drops a click that arrives before the
     * previous one has been handled.
     */
    public MainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // recycler is both a bound field and a click source; its clicks reach onViewClicked, whose
        // switch has no case for it, so nothing is started.
        View view = Utils.findRequiredView(source, R.id.recycler, "field 'recycler' and method 'onViewClicked'");
        target.recycler = Utils.castView(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        viewRecycler = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.app_over = Utils.findRequiredViewAsType(source, R.id.app_over, "field 'app_over'", TextView.class);
        // The remaining ids are click sources only; each gets the same forwarding listener and is
        // stored for unbind.
        view = Utils.findRequiredView(source, R.id.yuyueguahao, "method 'onViewClicked'");
        viewYuyueguahao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wodeyuyue, "method 'onViewClicked'");
        viewWodeyuyue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chakanbaogao, "method 'onViewClicked'");
        viewChakanbaogao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_hospital_message, "method 'onViewClicked'");
        viewCheckHospitalMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.paiduijiaohao, "method 'onViewClicked'");
        viewPaiduijiaohao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menzhenjiaofei, "method 'onViewClicked'");
        viewMenzhenjiaofei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuyuanfuwu, "method 'onViewClicked'");
        viewZhuyuanfuwu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yuzhuyuandengji, "method 'onViewClicked'");
        viewYuzhuyuandengji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wujiachaxun, "method 'onViewClicked'");
        viewWujiachaxun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yongyaozixun, "method 'onViewClicked'");
        viewYongyaozixun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zaixianxiaobangshou, "method 'onViewClicked'");
        viewZaixianxiaobangshou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_service, "method 'onViewClicked'");
        viewMoreService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_dept, "method 'onViewClicked'");
        viewHotDept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_doctor, "method 'onViewClicked'");
        viewHotDoctor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_news, "method 'onViewClicked'");
        viewHotNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets its late network callbacks and posted runnables
        // detect that the view is gone.
        target.banner = null;
        target.recycler = null;
        target.scrollview = null;
        target.app_over = null;

        // Removing each listener releases that listener's reference to target, so the views no
        // longer keep the fragment reachable.
        viewRecycler.setOnClickListener(null);
        viewRecycler = null;
        viewYuyueguahao.setOnClickListener(null);
        viewYuyueguahao = null;
        viewWodeyuyue.setOnClickListener(null);
        viewWodeyuyue = null;
        viewChakanbaogao.setOnClickListener(null);
        viewChakanbaogao = null;
        viewCheckHospitalMessage.setOnClickListener(null);
        viewCheckHospitalMessage = null;
        viewPaiduijiaohao.setOnClickListener(null);
        viewPaiduijiaohao = null;
        viewMenzhenjiaofei.setOnClickListener(null);
        viewMenzhenjiaofei = null;
        viewZhuyuanfuwu.setOnClickListener(null);
        viewZhuyuanfuwu = null;
        viewYuzhuyuandengji.setOnClickListener(null);
        viewYuzhuyuandengji = null;
        viewWujiachaxun.setOnClickListener(null);
        viewWujiachaxun = null;
        viewYongyaozixun.setOnClickListener(null);
        viewYongyaozixun = null;
        viewZaixianxiaobangshou.setOnClickListener(null);
        viewZaixianxiaobangshou = null;
        viewMoreService.setOnClickListener(null);
        viewMoreService = null;
        viewHotDept.setOnClickListener(null);
        viewHotDept = null;
        viewHotDoctor.setOnClickListener(null);
        viewHotDoctor = null;
        viewHotNews.setOnClickListener(null);
        viewHotNews = null;

        this.target = null;
    }
}
