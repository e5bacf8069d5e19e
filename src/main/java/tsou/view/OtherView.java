/*
 * A home screen view that combines a weather badge, an ad carousel, two grids of recommended
 * channels, a scan button and a list of followed companies. The constructor starts the weather
 * load and launches NewsInfo. NewsInfo fills list_news on a background thread, then appends a
 * one-column company grid to llItem4 on the UI thread. onDataAttached takes the channel list, runs
 * the ad setup again and splits the channels over two grids. All sizes are written in units of a
 * 640-wide design and scaled to the screen by lengthConvert. Tapping a channel or company cell
 * opens the matching screen through Skip.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.activity.fudingshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView {

    /**
     * Carousel bound in initView; typeAD loads it and styles it once the ad result arrives.
     */
    private ADLayout adLayout;
    /**
     * Message of the attached result; newsView passes it to the company adapter through setType.
     */
    private String type;
    // 存放推荐位list
    private List<ChannelBean> channelBeans;

    private ImageView mWeatherImage;
    private TextView mWeatherText;

    /**
     * Written by getNewsInfo on the NewsInfo background thread, then read on the UI thread by
     * onPostExecute and by GridAdapter_News for its last-row check.
     */
    private List<ImageListBean> list_news = new ArrayList<ImageListBean>();

    public OtherView(Context context) {
        super(context);
        // The callback writes to mWeatherText and mWeatherImage, so initView must have bound them
        // before the weather data comes back.
        loadNewWeatherInfo();
        // 异步加载关注企业
        NewsInfo mNewsInfo = new NewsInfo();
        // execute runs getNewsInfo off the UI thread and builds the company list in onPostExecute
        // on the UI thread.
        mNewsInfo.execute();
    }

    private void loadNewWeatherInfo() {
        WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {

            @Override
            public void back(WeatherJsonBean wsj) {
                // Low and high come first, then the city on a second line; a low of 12 and a high
                // of 20 give "12-20℃" above the city name.
                mWeatherText.setText(wsj.getWeather0().getLowest() + "-"
                        + wsj.getWeather0().getHighest() + "℃\n" + wsj.getCity()
                        .getCity());
                // The weather logo string names a raw resource, and the resolved id is turned into
                // an android.resource URI so setImageURI can load it.
                int resId = mContext.getResources().getIdentifier(
                        wsj.getWeather0().getLogo(), "raw",
                        mContext.getPackageName());
                Uri uri = Uri.parse("android.resource://" + mContext.getPackageName()
                        + "/" + resId);
                mWeatherImage.setImageURI(uri);
                // The chained assignment sets height and width to the same 28dp, converted to
                // pixels, so the icon is square.
                mWeatherImage.getLayoutParams().height = mWeatherImage.getLayoutParams().width = DimensionUtility
                        .dip2px(mContext, 28.0f);
                mWeatherImage.invalidate();

                // The weather block becomes visible only after data arrives, so a failed load
                // leaves it in its layout default state.
                mContainer.findViewById(R.id.weather_layout)
                        .setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 获取关注企业集合
     */
    public void getNewsInfo() {
        // json starts empty, so a failed request skips the parse below and leaves list_news as it
        // was.
        String json = "";
        try {
            json = Protocol.getInstance(mContext).getJsonData(
                    ServersPort.getInstance().Company_List("97148", 6));
        } catch (AppException e) {
            e.printStackTrace();
        }
        // Null, empty and "[]" responses are ignored. Any other body replaces the list's contents.
        if (json != null && !json.equals("") && !json.equals("[]")) {
            Type listType = new TypeToken<ArrayList<ImageListBean>>() {
            }.getType();
            Gson gson = new Gson();
            // Clearing first means a repeated load replaces the companies instead of appending
            // duplicates.
            list_news.clear();
            list_news.addAll(gson.<ArrayList<ImageListBean>>fromJson(json, listType));
        }
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.other_layout, null);
        adLayout = (ADLayout) mContainer.findViewById(R.id.ad_lay);
        mWeatherImage = (ImageView) mContainer.findViewById(R.id.weather_image);
        mWeatherText = (TextView) mContainer.findViewById(R.id.weather_text);

        // Errors from the ad setup are printed, not rethrown, so the rest of the view still gets
        // built.
        try {
            typeAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
    }

    /**
     * 广告菜单组
     *
     * @throws Exception
     */
    public View typeAD() throws Exception {
        // Loads the ads into adLayout; the listener then applies the TsouConfig display flags
        // depending on the outcome.
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
                // 开启导航; with AD_COMPATIBLE, AD_NAV_ABLE below decides
                if (!TsouConfig.AD_COMPATIBLE) {
                    adLayout.openNavigator();
                }
                // Title, point, position and auto-scroll settings apply only on SUCCESS. On
                // failure only the navigator step above can run.
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (TsouConfig.AD_COMPATIBLE) {
                        if (!TsouConfig.AD_HAS_TITLE) {
                            adLayout.hideTitle();
                        }
                        if (!TsouConfig.AD_HAS_POINTS) {
                            adLayout.hidePoint();
                        }
                        if (TsouConfig.AD_NAV_ABLE) {
                            adLayout.openNavigator();
                        }
                        // The cast assumes the point strip sits in a FrameLayout; its gravity
                        // comes from AD_POINTS_POSITION.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
                        lp.gravity = TsouConfig.AD_POINTS_POSITION;
                    }
                    // 开启翻页
                    if (TsouConfig.AD_AUTO_SCROLL) {
                        adLayout.openAutoScroll();
                    }
                }

            }
        });
        return adLayout;
    }

    /**
     * rows is used as the column count. With 10 channels, getview(4, 0, 8, ...) shows items 0–7 in
     * two rows of four, and getview(2, 8, 12, ...) clamps to to 10 and shows items 8–9.
     */
    private View getview(int rows, int from, int to, int height, int width, List<? extends TsouBean> list) {
        View view = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView mGridView = (MyGridView) view.findViewById(R.id.gv_normal);
        // 顶图
        XImageView topImage = (XImageView) view.findViewById(R.id.image0);

        // A BitmapDrawable built from resources alone has no bitmap, so pressed cells show no
        // selector highlight.
        mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
        mGridView.setNumColumns(rows);
        topImage.setVisibility(INVISIBLE);
        // Both bounds are clamped so subList cannot run past the list; a short list gives an
        // empty grid.
        if (to > list.size()) {
            to = list.size();
        }
        if (from > to) {
            from = to;
        }
        // Height and width are scaled here before they reach the adapter, whose constructor takes
        // height before width. The grid receives the object returned by setType.
        mGridView.setAdapter(new GridAdapter(this.getContext(), list
                .subList(from, to), lengthConvert(height), lengthConvert(width)).setType(null,
                ""));
        return view;
    }

    // 相对长度适配
    private int lengthConvert(int px) {
        // Multiplying before dividing keeps precision. On a 1080-pixel screen, 160 design units
        // give 1080*160/640 = 270 pixels, with integer division rounding down.
        return StaticConstant.sWidth * px / 640;

    }

    // 设置padding
    private void setPadding(View view, int top, int bottom, int left, int right) {
        // Parameters arrive as top, bottom, left, right and are reordered into Android's left,
        // top, right, bottom.
        view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
    }

    // 设置大小
    private void setParams(View view, int width, int height) {
        // The view must already have layout params, since they are modified in place.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = lengthConvert(width);
        params.height = lengthConvert(height);
        view.setLayoutParams(params);
    }

    // 设置LinearLayout.LayoutParams的外边距
    private void setLLMargins(View view, int top, int bottom, int left, int right) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    // 设置RelativeLayout.LayoutParams的外边距
    private void setRLMargins(View view, int top, int bottom, int left, int right) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    // 设置FrameLayout.LayoutParams的外边距
    private void setFLMargins(View view, int top, int bottom, int left, int right) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Values of 1 or less pass through unscaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
     * their meaning. setParams(596, WRAP_CONTENT, line) scales only the width.
     */
    private void setParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width > 1 ? lengthConvert(width) : width;
            params.height = height > 1 ? lengthConvert(height) : height;
            v.setLayoutParams(params);
        }
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> c) throws Exception {
        // msg is kept as the type later passed to the company adapter.
        this.type = c.msg;
        // The list is assumed to hold ChannelBean items; the cast is unchecked.
        channelBeans = (List<ChannelBean>) c.list;
        // The ad setup runs again now that data is attached, on top of the call made in initView.
        typeAD();
        LinearLayout llItem1 = (LinearLayout) findViewById(R.id.llItem1);
        LinearLayout llItem2 = (LinearLayout) findViewById(R.id.llItem2);
        LinearLayout llItem3 = (LinearLayout) findViewById(R.id.llItem3);

        // The first grid holds channels 0–7 in four columns of 160x157 design units. The second
        // holds channels 8–11 in two columns of 320x135.
        llItem1.addView(getview(4, 0, 8, 157, 160, channelBeans));
        llItem2.addView(getview(2, 8, 12, 135, 320, channelBeans));
        // The scan row is sized to the full 640 design width and 67 units high.
        setParams(llItem3, 640, 67);
        // 扫一扫
        ImageView scan = (ImageView) findViewById(R.id.scan);
        // Opens the QR capture screen with ExtraHasBack set to true.
        scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                intent.putExtra("ExtraHasBack", true);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Views that route their clicks here must carry a ChannelBean as their tag.
        ChannelBean c = (ChannelBean) v.getTag();
        new Skip(mContext).skipToListActivity(c);
    }

    /**
     * Shows one channel logo per cell at a fixed pixel size given by getview.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int itemHeight;
        private int itemWidth;

        public GridAdapter(Context context, List<T> lists, int height, int width) {
            super(context, lists);
            this.inflater = LayoutInflater.from(context);
            this.itemHeight = height;
            this.itemWidth = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HolderView holder = null;
            // Size settings are applied only when a cell is first inflated, because recycled cells
            // keep their layout params.
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView
                        .findViewById(R.id.item_image);
                ViewGroup.LayoutParams param = holder.imageView
                        .getLayoutParams();
                param.height = itemHeight;
                param.width = itemWidth;
                holder.imageView.setLayoutParams(param);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            ChannelBean c = (ChannelBean) getItem(position);
            holder.imageView.setImageURL(c.getLogo());
            // The listener is set again on every bind so that a recycled cell opens the channel at
            // its current position.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean channelBean = (ChannelBean) getItem(position);
                    new Skip(mContext)
                            .skipToListActivity(channelBean);
                }
            });
            return convertView;

        }

    }

    /**
     * Company cells with logo, title, phone and address. Unlike GridAdapter, the constructor takes
     * width before height.
     */
    public class GridAdapter_News<T extends ImageListBean> extends TsouAdapter<T> {

        private LayoutInflater inflater;
        private int itemHeight;
        private int itemWidth;

        public GridAdapter_News(Context context, List<T> lists, int width, int height) {
            super(context, lists);
            this.inflater = LayoutInflater.from(context);
            this.itemHeight = height;
            this.itemWidth = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.news_guanzhu,
                        null);
                holder.imageView = (XImageView) convertView
                        .findViewById(R.id.news_item_image);
                holder.tvView1 = (TextView) convertView
                        .findViewById(R.id.news_item_title);
                holder.tvView2 = (TextView) convertView
                        .findViewById(R.id.news_item_time);
                holder.llContent = (RelativeLayout) convertView
                        .findViewById(R.id.llContent2);
                // Image frame and image are 120x120 design units, and each row is 640x160 with 20
                // units of padding on every side.
                setParams(convertView.findViewById(R.id.rl_img), 120, 120);
                setParams(holder.imageView, 120, 120);
                setParams(holder.llContent, 640, 160);
                setPadding(holder.llContent, 20, 20, 20, 20);
                // The divider is 596 units wide with 22 units of margin each side, which fills the
                // 640 width; its height stays WRAP_CONTENT.
                setParams(596, ViewGroup.LayoutParams.WRAP_CONTENT, (ImageView) convertView.findViewById(R.id.item_line));
                setLLMargins((ImageView) convertView.findViewById(R.id.item_line), 0, 0, 22, 22);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            // Each call to getItem fetches the same bean for this position.
            String imgurl = ((ImageListBean) getItem(position)).getLogo();
            String txttitle = ((ImageListBean) getItem(position)).getTitle();

            holder.imageView.setImageURL(imgurl);
            // 标题
            holder.tvView1.setText(txttitle);

            // 内容

            holder.tvView2.setSingleLine(false);
            // Exactly two lines are reserved, so phone and address each get one line and long
            // values are cut off.
            holder.tvView2.setLines(2);
            holder.tvView2.setMaxLines(2);
            holder.tvView2.setText("电话："
                    + ((ImageListBean) getItem(position)).getTel() + "\n" + "地址："
                    + ((ImageListBean) getItem(position)).getAddress());

            // Hides the divider under the last row and shows it under the others, as cells are
            // recycled. The position is compared with list_news, which is the list newsView gives
            // this adapter.
            convertView.findViewById(R.id.item_line)
                    .setVisibility(position == list_news.size() - 1 ? GONE : VISIBLE);


            // Opens the company detail screen using the bean's iid as the company id.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageListBean newsItem = (ImageListBean) getItem(position);
                    String companyId = newsItem.getIid();
                    new Skip(mContext)
                            .skipToCompanyContentActivity(companyId,
                                    TypeConstant.COMPANY, "0",
                                    "", getItem(position), (ImageListBean) getItem(position));
                }
            });


            return convertView;
        }

        /**
         * Inside GridAdapter_News this holder shadows the outer HolderView and adds the fields the
         * company layout needs.
         */
        class HolderView {
            RelativeLayout llContent2, llContent;
            XImageView imageView;
            XImageView imageView2;
            TextView tvView1;
            TextView tvView2;
            TextView tvView3;
            LinearLayout bg_box;
        }

    }

    /**
     * Holder used by GridAdapter; it caches only the image view.
     */
    class HolderView {
        XImageView imageView;
        TextView tvView1;
        TextView tvView2;
        LinearLayout bg_box;
    }

    //关注企业异步加载类
    public class NewsInfo extends AsyncTask<Void, Void, Void> {
        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... arg0) {
            // The network request runs here, off the UI thread; list_news is filled before
            // onPostExecute reads it.
            getNewsInfo();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The company block is added only when at least one company was parsed.
            if (list_news.size() > 0) {
                try {
                    LinearLayout llItem4 = (LinearLayout) findViewById(R.id.llItem4);
                    llItem4.addView(newsView(list_news));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Builds a one-column grid of companies with its top image hidden; the 120, 120 sizes are
         * in design units.
         */
        private View newsView(List<ImageListBean> list) {
            View view_news = View.inflate(mContext, R.layout.multi_recommend_item4, null);
            MyGridView mGridView = (MyGridView) view_news.findViewById(R.id.gv_normal);
            // 顶图
            XImageView topImage = (XImageView) view_news.findViewById(R.id.image0);

            mGridView.setSelector(new BitmapDrawable(mContext.getResources()));
            mGridView.setNumColumns(1);
            topImage.setVisibility(INVISIBLE);

            mGridView.setAdapter(new GridAdapter_News(OtherView.this
                    .getContext(), list, 120, 120)
                    .setType(type, ""));
            return view_news;
        }
    }

}
