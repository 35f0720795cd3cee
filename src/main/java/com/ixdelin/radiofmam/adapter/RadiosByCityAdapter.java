/*
 * Shows a list of cities whose cards expand into rows built in code for that city's radios, with
 * group headers, favorite stars, status badges and optional native ads between rows. The holder
 * constructor does all of that building. It reads the city from currentCityIndex, which
 * onCreateItemHolder sets from the view type just before, so binding only refreshes the city's
 * name and image. Row images start as placeholders in each holder's pending map and load on
 * expand, on scroll state changes of the activity's list, or after the stored selected radio is
 * revealed. A tap on a row saves the radio to preferences and hands it to the activity.
 */
package com.ixdelin.radiofmam.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.ixdelin.radiofmam.ypylibs.view.YPYRecyclerView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.AdConfig;
import unnamed.BaseRecyclerAdapter;
import unnamed.City;
import unnamed.ImageLoader;
import unnamed.Radio;
import unnamed.RadioManager;

/**
 * Each item is one city, and its holder builds one expandable list of that city's radios. Each
 * city is a view type of its own, so a holder is only ever bound to the city it was built for.
 */
public class RadiosByCityAdapter extends BaseRecyclerAdapter<City> {

    /**
     * Passed to resolveImageUrl for city images here and for radio images in each holder.
     */
    private final String imageKey;
    private final int sectionIndex;
    /**
     * Keyed by a radio id written as a string; a stored set under that key marks the radio as a
     * favorite when its row is built.
     */
    private SharedPreferences favoritePreferences;
    /**
     * May stay null, in which case star toggles change only the button and are reported nowhere.
     */
    private OnFavoriteChangeListener favoriteListener;
    private int itemLayoutId;
    /**
     * While true, the toggle listener neither shows nor hides a city's list, though it still
     * highlights and loads images.
     */
    private boolean detailsLocked;
    private final int spanCount;
    private int currentCityIndex;
    private int currentItemIndex;


    public RadiosByCityAdapter(Context context, ArrayList<City> items, String imageKey, int spanCount, int sectionIndex) {
        super(context, items);
        // currentCityIndex picks the city whose radios the next created holder builds.
        // onCreateItemHolder sets it to the city of the view type it creates a holder for.
        currentCityIndex = 0;
        currentItemIndex = 0;
        this.spanCount = spanCount;
        this.sectionIndex = sectionIndex;
        this.itemLayoutId = R.layout.adapter_radio_by_city_row;
        this.imageKey = imageKey;

        // Opened once and read for every row that every holder builds.
        favoritePreferences = context.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE);
    }


    @Override
    @RequiresApi(api = 23)
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int itemViewType) {
        // Only one layout is ever inflated; itemViewType is the city the holder is built for.
        currentCityIndex = itemViewType;
        View view = inflater.inflate(this.itemLayoutId, parent, false);
        City item = items.get(currentItemIndex);

        // The holder constructor reads currentCityIndex, so it must already be set here; a holder
        // created for view type 3 builds the radios of city 3.
        return new RadiosByCityHolder(view, imageKey);
    }


    // asignar datos (del array) a los views (de cada elemento del array)
    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {


        RadiosByCityHolder radiosByCityHolder = (RadiosByCityHolder) holder;

        // Only the name and image are refreshed; the radio rows were built once in the holder's
        // constructor and are not rebuilt here.
        final City city = items.get(position);

        radiosByCityHolder.cityName.setText(city.getName());

        // el binder de las imágenes del cache
        if (!TextUtils.isEmpty(city.getImage())) {
            // A city without an image gets the default drawable, the same one the loader uses as
            // its placeholder.
            ImageLoader.load(context,radiosByCityHolder.cityImage, city.resolveImageUrl(imageKey), R.drawable.default1);
        } else {
            radiosByCityHolder.cityImage.setImageResource(R.drawable.default1);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type and onCreateItemHolder reads it back as a city
        // index, so these two mappings must change together.
        return position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        RadiosByCityHolder cityHolder = (RadiosByCityHolder) holder;
        // The constructor already added this listener before the first attach, so removing first
        // keeps it from being registered twice.
        cityHolder.recyclerView.removeOnScrollListener(cityHolder.scrollListener);
        cityHolder.recyclerView.addOnScrollListener(cityHolder.scrollListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        RadiosByCityHolder cityHolder = (RadiosByCityHolder) holder;
        // A detached holder stops loading images on scroll until it is attached again.
        cityHolder.recyclerView.removeOnScrollListener(cityHolder.scrollListener);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Builds the whole expandable list of its city in the constructor; the public per-row view
     * fields are overwritten for each row and end up pointing at the last row built.
     */
    public class RadiosByCityHolder extends RecyclerView.ViewHolder {

        public int scrollPosition = -1;

        /**
         * Maps a resolved image URL to the ImageView waiting for it. Two radios with the same URL
         * share one key, so only the view put last is loaded and the earlier one keeps the
         * placeholder.
         */
        final HashMap<String,ImageView> pendingImages = new HashMap<String, ImageView>();
        /**
         * Registered on the activity's list rather than on this card, since the rows sit in a
         * LinearLayout that scrolls only as part of that list.
         */
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When the scroll state changes, the pending images whose views are on screen are
                // loaded and then dropped from the pending map.
                super.onScrollStateChanged(recyclerView, newState);
                // Keys are collected during the loop and removed after it, because removing from
                // the map while iterating its key set would throw ConcurrentModificationException.
                HashSet<String> imagesLoaded = new HashSet<String>();

                    Iterator<String> it = pendingImages.keySet().iterator();

                        while (it.hasNext()) {
                            String key = it.next();
                            ImageView iv = pendingImages.get(key);
                            // Views still off screen stay pending and are tried again on the next
                            // scroll state change.
                            if (iv != null && ImageLoader.isOnScreen(iv)) {
                                ImageLoader.load(context, iv, key,
                                        R.drawable.default1);
                                imagesLoaded.add(key);
                            }

                        }


                for (String image : imagesLoaded) {
                    pendingImages.remove(image);

                }


            }
        };

        /**
         * The activity's main list, shared by every holder; each holder adds its own scroll
         * listener to it.
         */
        private RecyclerView recyclerView = null;

        @RequiresApi(api = 23)
        public RadiosByCityHolder(View view, String imageKey) {
            super(view);

            // Fills the five bound fields, which are used right below, so binding has to come
            // first.
            ButterKnife.bind(this, view);

            cityName.setSelected(true);
            // The city name, the left toggle area, the card and the city image each get a toggle
            // listener, so a tap on any of them expands or collapses the list.
            cityName.setOnClickListener(new ToggleDetailsClickListener());

            // every new holder shows the radios of the next city
            int pos = currentCityIndex;
            // celdas is this city's radio count; the loop below builds one row per radio.
            int celdas = items.get(pos).getRadios().size();
            final ArrayList<Radio> radios = RadiosByCityAdapter.this.items.get(pos).getRadios();

            // The context is cast to the main activity, so any other context throws
            // ClassCastException here and the holder is never built.
            final XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;
            detailsContainer = view.findViewById(R.id.details_content);

            expandToggle = view.findViewById(R.id.rl_left);
            headerTitle = view.findViewById(R.id.tv_header_title);

            //add the city name header text view to activity city list header views collection
            activity.cityHeaderViews.add(headerTitle);
            toggleIcon = view.findViewById(R.id.toggleIcon);
            arrowIcon = view.findViewById(R.id.img_next_right);
            expandToggle.setOnClickListener(new ToggleDetailsClickListener());

            tarjeta_radio.setOnClickListener(new ToggleDetailsClickListener());
            cityImage.setOnClickListener(new ToggleDetailsClickListener());

            // The list starts collapsed; a toggle click makes it visible.
            detailsContainer.setVisibility(View.GONE);

            final AdConfig ad = RadioManager.getInstance().getSession();
            recyclerView = activity.getRecyclerView();
            Rect rlistviewVisibleArea = new Rect();
            recyclerView.getGlobalVisibleRect(rlistviewVisibleArea);
            // A session id starting with "@" turns off ads between rows.
            boolean addAdsAfterEachListItem = !ad.getSessionId().startsWith("@");
            // An interval of 0 also turns them off, as checked inside the loop.
            int adInterval = ad.getNativeAdsEvery();

            SharedPreferences prefs = context.getSharedPreferences("locationPreferences",
                    Context.MODE_PRIVATE);
            // The radio id saved by the last row tap, or 0 when none is saved; a matching row is
            // revealed after the loop.
            Long selectedId = prefs.getLong("selectedRadio", 0);
            pendingImages.clear();
            // Each holder adds a listener to the shared RecyclerView. The adapter removes it while
            // the holder is off the window and adds it again when the holder is back.
            recyclerView.addOnScrollListener(scrollListener);
            // Label of the previous row's group; a change of label starts a new header.
            String currentGroup = "";
            // The card matching the saved id, plus each group's header button and header target;
            // the buttons are wired after the loop, once both groups are known.
            RelativeLayout selectedRow=null;
            Button groupedButton = null;
            RelativeLayout ungroupedTarget = null;

            Button ungroupedButton = null;
            RelativeLayout groupedTarget = null;

            // Set after the first radio, so the tab country and state labels come from that radio
            // alone.
            boolean first = false;
            int titleVisibility = View.GONE;

            // Headers follow label changes, so grouped and ungrouped radios are expected in runs;
            // a city whose radios switch back and forth gets a header at each switch, and the
            // button variables keep the last header of each group.
            for(int ri=0;ri<celdas;ri++){
                try {
                    final Radio radio = radios.get(ri);


                    if(!first) {
                        first = true;
                        tabCountryName.setText(radio.getCountryName());
                        tabCityName.setText(radio.getStateName());
                    }

                    // Display density; dp values become pixels as dp * scale + 0.5 truncated, so
                    // 88 dp at density 2.75 gives 242 px.
                    float scale = context.getResources().getDisplayMetrics().density;



                    // Each row is a wrapper holding an optional group header and the card placed
                    // below it.
                    rowLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(rowParams);

                    boolean addAd = false;
                    // An ad follows rows where ri % interval == 1 % interval. With interval 5 that
                    // is rows 1, 6, 11 and so on; with interval 1 it is every row. An interval of
                    // 0 disables ads and avoids dividing by zero.
                    if(addAdsAfterEachListItem && adInterval!=0 &&(ri%adInterval) == 1 % adInterval){
                        addAd = true;

                    }


                    String groupName = "";
                    boolean makeGroup = false;
                    // Any non-empty group name puts the radio in the one grouped section; the
                    // header shows the shared label, not the radio's own group name.
                    if(!TextUtils.isEmpty(radio.getGroupName())){
                        groupName = context.getResources().getString(R.string.favorites_grouped_label);
                        makeGroup = true;
                    }else{
                        groupName = context.getResources().getString(R.string.favorites_ungrouped_label);
                    }

                    String status = radio.getStatus();

                    // the group title is shown only above the first row of each group
                    if(!currentGroup.equals(groupName)) {
                        currentGroup = groupName;
                        titleVisibility = View.VISIBLE;
                    } else {
                        titleVisibility = View.GONE;
                    }

                    cardLayout = new RelativeLayout(context);

                    // Every card has a fixed height of 88 dp.
                    RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (88*scale + 0.5f));

                    // On a match the activity records this radio, its city index and row index; if
                    // several rows match, the last one wins.
                    if(selectedId==radio.getId()){
                        selectedRow = cardLayout;
                        activity.selectedRadio = radio;
                        activity.selectedCityIndex = pos;
                        activity.selectedItemIndex = ri;
                    }

                    if(titleVisibility == View.VISIBLE){

                        RelativeLayout titleLayout = new RelativeLayout(context);

                        // All headers share the title_content id, which is safe for the BELOW rule
                        // because each header sits in a row layout of its own.
                        titleLayout.setId(R.id.title_content);
                        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.card_background));
                        titleLayout.setVisibility(titleVisibility);
                        titleLayout.setLayoutParams(titleLayoutParams);
                        groupTitleView = new TextView(context);
                        RelativeLayout.LayoutParams groupTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        int groupTitleMargin = (int) (3*scale + 0.5f);
                        groupTitleParams.setMarginStart(groupTitleMargin);
                        groupTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);

                        groupTitleView.setLayoutParams(groupTitleParams);
                        groupTitleView.setText(groupName);
                        groupTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        groupTitleView.setSingleLine(true);

                                groupTitleView.setGravity(4);
                                actionButton = new Button(context);
                        // the button of one group scrolls to the other group
                        if(!makeGroup){
                            actionButton.setText(context.getResources().getString(R.string.select_station));
                            ungroupedButton = actionButton;
                            ungroupedTarget = titleLayout;
                        }else{
                            actionButton.setText(context.getResources().getString(R.string.neighboring_label));
                            groupedButton = actionButton;
                            // The grouped target is the whole row wrapper while the ungrouped
                            // target is only its header, so their heights, which the scroll offset
                            // subtracts, differ.
                            groupedTarget = rowLayout;
                        }
                        int buttonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,5,context.getResources().getDisplayMetrics());
                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

                        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
                        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        buttonParams.setMarginEnd(buttonMargin);
                        actionButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        actionButton.setLayoutParams(buttonParams);

                                actionButton.setBackgroundColor(context.getResources().getColor(R.color.card_favorite));

                        titleLayout.addView(actionButton);
                        titleLayout.addView(groupTitleView);
                        rowLayout.addView(titleLayout);

                        // With a header present the card is pushed below it; without one the card
                        // sits at the top of the row.
                        cardLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
                    }

                    cardLayout.setLayoutParams(cardLayoutParams);
                    cardLayout.setBackgroundColor(context.getResources().getColor(R.color.card_background));
                    // Each card's listener keeps this radio and the city's full radio list, both
                    // handed to the activity on selection.
                    cardLayout.setOnClickListener(new RowSelectionClickListener(radio, radios));


                    topDivider = new View(context);
                    int topDividerHeight = (int) (context.getResources().getDisplayMetrics().density * 1 + 0.5f);

                    RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topDividerHeight);
                    topDivider.setBackgroundColor(context.getResources().getColor(R.color.colorDivider));
                    topDivider.setLayoutParams(topDividerParams);


                    radioImage = new ImageView(context);
                    // The id lets the text column be placed END_OF the image.
                    radioImage.setId(R.id.radio_image);
                    radioImage.setDrawingCacheEnabled(true);



                    // right_margin holds the image's 60 dp side here and is reused below as the
                    // star's end margin.
                    int right_margin = (int) (60*scale + 0.5f);
                    int top_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,10,context.getResources().getDisplayMetrics());

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right_margin, right_margin);

                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The image's start margin is 10 sp, the value held in top_margin.
                    params.setMarginStart(top_margin);
                    radioImage.setLayoutParams(params);
                    radioImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // the image is loaded later, when the list is expanded or scrolled
                    pendingImages.put(radio.resolveImageUrl(imageKey),radioImage);
                    // Every image starts as the default drawable until the pending map loads it.
                    radioImage.setImageResource(R.drawable.default1);


                    radioImage.setLayoutParams(params);

                    textColumn = new LinearLayout(context);
                    int left_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,5,context.getResources().getDisplayMetrics());
                    int columnMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,5,context.getResources().getDisplayMetrics());
                    RelativeLayout.LayoutParams textColumnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textColumnParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    textColumnParams.setMargins(left_margin,0,columnMargin,0);
                    textColumn.setOrientation(LinearLayout.VERTICAL);

                    radioNameView = new TextView(context);
                    radioNameView.setSingleLine(true);
                    radioNameView.setText(radio.getName());
                    radioNameView.setTextColor(context.getResources().getColor(R.color.text_title));
                    radioNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    radioNameView.setTypeface(Typeface.DEFAULT_BOLD);
                    radioNameView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    genreView = new TextView(context);
                    genreView.setSingleLine(true);
                    genreView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    genreView.setMarqueeRepeatLimit(-1);
                    genreView.setTextColor(context.getResources().getColor(R.color.text_title));
                    genreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    genreView.setText(radio.getGenre());
                    genreView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));


                    infoColumn = new LinearLayout(context);
                    // The id anchors the text column's START_OF rule; the star's id does the same
                    // for this column.
                    infoColumn.setId(R.id.r3);
                    columnMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,5,context.getResources().getDisplayMetrics());



                    RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);

                    infoParams.setMarginEnd(columnMargin);
                    infoParams.setMargins(0,columnMargin,columnMargin,columnMargin);
                    infoColumn.setOrientation(LinearLayout.VERTICAL);


                    frequencyView = new TextView(context);
                    RelativeLayout.LayoutParams frequencyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    frequencyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    frequencyView.setText(radio.getFrequency());
                    frequencyView.setGravity(Gravity.CENTER);
                    frequencyView.setSingleLine(true);
                    frequencyView.setLayoutParams(frequencyParams);


                    int status_margin_lr = (int) (10*scale + 0.5f);
                    // The status badge is 80 by 32 dp, with 10 dp side margins and a 5 dp top
                    // margin.
                    RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                            (int) (80*scale +0.5f), (int) (32*scale + 0.5f));

                    statusParams.setMargins(status_margin_lr,(int) (5*scale + 0.5f),status_margin_lr,0);

                    statusView = new TextView(context);
                    statusView.setBackground(context.getResources().getDrawable(R.drawable.radio_status));
                    statusView.setGravity(Gravity.CENTER);
                    statusView.setSingleLine(true);
                    statusView.setText( status);
                    statusView.setTextColor(context.getResources().getColor(R.color.white));
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);

                    statusView.setLayoutParams(statusParams);
                    infoColumn.addView(frequencyView);


                    infoColumn.addView(statusView);

                    // Only the presence of a set under the radio's id counts; with no set the
                    // radio's flag is left as it was, so this never clears a favorite.
                    Set<String> storedFavorite = favoritePreferences.getStringSet(Long.toString(radio.getId()), null);

                    if(storedFavorite!=null){
                        radio.setFavorite(true);
                    }


                    likeButton = new LikeButton(context);
                    likeButton.setId(R.id.spinn);
                    right_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,5,context.getResources().getDisplayMetrics());

                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMarginEnd(right_margin);
                    likeButton.setAnimationScaleFactor(2.0f);
                    likeButton.setIconSizeDp(24);
                    likeButton.setLikeDrawableRes(R.drawable.ic_star_filled_last);
                    likeButton.setLiked(radio.isFavorite());
                    likeButton.setUnlikeDrawableRes(R.drawable.ic_star_blank_last);
                    likeButton.setLayoutParams(params);
                    // Toggles go only to the adapter's listener; nothing in this adapter writes
                    // favoritePreferences, so saving the change is up to that listener.
                    likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (favoriteListener != null) {
                                favoriteListener.onFavoriteChanged(radio, true);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (favoriteListener != null) {
                                favoriteListener.onFavoriteChanged(radio, false);
                            }
                        }
                    });


                    bottomDivider = new View(context);
                    int bottom_margin = 1;
                    int bottomDividerHeight = (int) (context.getResources().getDisplayMetrics().density * bottom_margin + 0.5f);

                    RelativeLayout.LayoutParams bottomDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomDividerHeight);
                    bottomDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.colorDivider));
                    bottomDivider.setLayoutParams(bottomDividerParams);

                    // The rules are set once image, info column and star have their ids: the text
                    // fills the space between image and info column, and the info column sits just
                    // before the star.
                    textColumnParams.addRule(RelativeLayout.START_OF, infoColumn.getId());
                    textColumnParams.addRule(RelativeLayout.END_OF, radioImage.getId());
                    textColumn.setLayoutParams(textColumnParams);
                    infoParams.addRule(RelativeLayout.START_OF, likeButton.getId());
                    infoColumn.setLayoutParams(infoParams);

                    textColumn.addView(radioNameView);
                    textColumn.addView(genreView);

                    if(titleVisibility == View.VISIBLE){
                        cardLayout.addView(topDivider);
                    }

                    cardLayout.addView(radioImage);
                    cardLayout.addView(textColumn);

                    cardLayout.addView(infoColumn);

                    cardLayout.addView(likeButton);
                    cardLayout.addView(bottomDivider);
                    rowLayout.addView(cardLayout);
                    // Rows are appended in radio order, each followed by its ad holder when one is
                    // due.
                    detailsContainer.addView(rowLayout);

                    if(addAd){
                        // Get ad unit id from the configured ad app
                        String adUnitId = ad.getNativeAdsId();

                        // "-" disables the native ads
                        if (!adUnitId.equals("-")) {

                            // ad holder
                            LinearLayout viewHolder;

                            // The empty holder is added at once so the ad keeps its place under
                            // its row; the loaded ad view fills it later.
                            viewHolder = new LinearLayout(context);
                            viewHolder.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            ));

                            AdLoader.Builder builder =
                                    new AdLoader.Builder(context, adUnitId);

                            AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    // Inflated without a parent; viewHolder becomes its parent on
                                    // addView.
                                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.layout_native_ad, null);
                                    populateNativeAdView(nativeAd, adView,radio.adSlot);
                                    viewHolder.addView(adView);
                                }
                            }).build();


                            // Each due row starts a load of its own, so a city of 20 radios with
                            // interval 5 requests 4 ads, after rows 1, 6, 11 and 16.
                            adLoader.loadAd(new AdRequest.Builder().build());
                            detailsContainer.addView(viewHolder);

                        }

                    }
                }catch (Exception ex){
                    // a row that fails to build is skipped
                }

            }

            // A button scrolls only when the city has the other group to scroll to.
            if (groupedButton != null && ungroupedTarget != null) {
                // rowLayout is the last row built at this point, not the button's own row. Only
                // ungroupedTarget or groupedTarget is used as the scroll target.
                groupedButton.setOnClickListener(new ScrollToRowClickListener(detailsContainer,rowLayout,ungroupedTarget));
            }

            // Likewise the ungrouped header's button scrolls to the grouped header row.
            if(ungroupedButton != null && groupedTarget != null) {
                ungroupedButton.setOnClickListener(new ScrollToRowClickListener(detailsContainer,rowLayout,groupedTarget));
            }

            // The activity's scrolling flag, set by ClickThenScrollRunnable, stops a later holder
            // that also matches the saved radio from starting a second reveal.
            if(selectedRow!=null && !activity.scrolling) {

               // Holders are created on the UI thread, so runOnUiThread runs this at once; the
               // actual wait is the 500 ms delay it schedules.
               activity.runOnUiThread(new ShowAndScrollRunnable(this,RadiosByCityAdapter.this,activity,selectedRow));

            }


        }

        /**
         * Filled by the generated ViewBinding class, which throws if any of these ids is absent
         * from the row layout.
         */
        @BindView(R.id.cityName) public TextView cityName;
        @BindView(R.id.cityImage) public ImageView cityImage;
        @BindView(R.id.card) public RelativeLayout tarjeta_radio;
        @BindView(R.id.tab_indicator_base_country_name) public TextView tabCountryName;
        @BindView(R.id.tab_indicator_base_city_name) public TextView tabCityName;




        public LinearLayout infoColumn;
        public LinearLayout textColumn;
        public RelativeLayout rowLayout;
        public RelativeLayout cardLayout;
        public Button actionButton;
        ImageView radioImage;
        public TextView radioNameView;
        public TextView statusView;
        public TextView frequencyView;
        public TextView groupTitleView;
        public TextView genreView;
        /**
         * Holds every radio row and ad holder of the city; its visibility is the city's expanded
         * state.
         */
        LinearLayout detailsContainer;

        /**
         * Also clicked from code by ClickThenScrollRunnable to open the city during a reveal.
         */
        RelativeLayout expandToggle;
        private TextView headerTitle;
        private ImageView toggleIcon;
        /**
         * Given to the activity as the selected arrow when a row of this city is tapped.
         */
        private ImageView arrowIcon;
        public View bottomDivider;

        public LikeButton likeButton;
        public View topDivider;



        @Override
        protected void finalize() throws Throwable {

            // Runs only if and when the garbage collector finalizes the holder, removing its
            // listener from the shared list.
            recyclerView.removeOnScrollListener(scrollListener);
            super.finalize();
        }

        /**
         * Handles a tap on a radio card: marks it in the activity, saves it to preferences and
         * notifies the activity with the radio and its city's list.
         */
        public class RowSelectionClickListener implements View.OnClickListener {
            Radio radio;
            ArrayList<Radio> radios;

            public RowSelectionClickListener(Radio radio, ArrayList<Radio> radios) {
                this.radio = radio;
                this.radios = radios;
            }

            /**
             * Gives child 0 of the layout the bordered background and records that child in the
             * activity, where clearHighlight finds it later.
             */
            private  void highlight(RelativeLayout rowLayout) {

                RelativeLayout cardlayout = (RelativeLayout) rowLayout.getChildAt(0);
                cardlayout.setBackground(context.getResources().getDrawable(R.drawable.rounded_border));
                XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;
                activity.highlightedRow = cardlayout;
            }

            /**
             * Resets only the one view the activity remembers; other views keep any border.
             */
            public void clearHighlight() {

                XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;
                RelativeLayout highlightedRow = activity.highlightedRow;

                if(highlightedRow!=null)
                highlightedRow.setBackground(context.getResources().getDrawable(R.drawable.rounded_border_0));

            }

            @Override
            public void onClick(View v) {

                try {

                    XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;

                    boolean isLocked = activity.isSelectionLocked();
                    if (isLocked) {

                        clearHighlight();

                        // Card, row wrapper, details container: three parents up is the layout
                        // holding the details container, the same layout the toggle listener
                        // highlights.
                        RelativeLayout row = (RelativeLayout) v.getParent().getParent().getParent();
                        highlight(row);
                    }

                    v.setBackgroundColor(context.getResources().getColor(R.color.check_color));

                    // This is the city's arrow icon, shared by all rows of this holder.
                    activity.selectedArrow = arrowIcon;
                    activity.clearSelectionState();
                    activity.selectedRowView = (RelativeLayout) v;

                    activity.refreshSelection();

                    SharedPreferences prefs = activity.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor;
                    prefEditor = prefs.edit();
                    // The holder constructor reads selectedRadio back to find the row to reveal
                    // the next time holders are built.
                    prefEditor.putLong("selectedRadio", (int) radio.getId());
                    prefEditor.putLong("stateId", radio.getStateId());
                    prefEditor.putString("stateName",radio.getStateName());
                    prefEditor.putString("countryName",radio.getCountryName());
                    prefEditor.putString("cityName",radio.getCityName());
                    // commit writes synchronously, so the saved values are in place before the
                    // activity is notified.
                    prefEditor.commit();


                    activity.notifyRadioSelected(false, radio, radios);
                } catch (Exception ex) {

                }

            }

        }

        /**
         * Expands or collapses the city's radio list and, on expand, loads the first pending
         * images at once.
         */
        public class ToggleDetailsClickListener implements View.OnClickListener {

            /**
             * Same as the row listener's highlight: child 0 of the city layout gets the border and
             * is recorded in the activity.
             */
            private void highlight(RelativeLayout rowLayout) {

                RelativeLayout cardlayout = (RelativeLayout) rowLayout.getChildAt(0);
                cardlayout.setBackground(context.getResources().getDrawable(R.drawable.rounded_border));
                XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;
                activity.highlightedRow = cardlayout;
            }

            public void resetAllHighlights() {
                // Expects every child of the list two parents above the details container to be a
                // RelativeLayout whose child 0 is one too; anything else throws
                // ClassCastException.
                YPYRecyclerView rv = (YPYRecyclerView) detailsContainer.getParent().getParent();
                if(rv!=null)
                for (int i = 0; i < rv.getChildCount(); i++) {
                    RelativeLayout strip = (RelativeLayout) rv.getChildAt(i);
                    RelativeLayout cardlayout = (RelativeLayout) strip.getChildAt(0);
                    cardlayout.setBackground(context.getResources().getDrawable(R.drawable.rounded_border_0));
                }

            }

            @Override
            public void onClick(View v) {

                final XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;

                boolean isSelected = activity.isSelectionLocked();
                // When selection is not locked, every city's border in the list's children is
                // reset before this one is highlighted.
                if (!isSelected) {
                    resetAllHighlights();
                }

                // This class only switches the list between GONE and VISIBLE, so GONE means
                // collapsed.
                if (detailsContainer.getVisibility() == View.GONE) {
                    RelativeLayout row = (RelativeLayout)detailsContainer.getParent();
                    if (!activity.isSelectionLocked()) {
                        highlight(row);
                    }
                    if(!detailsLocked){
                    detailsContainer.setVisibility(View.VISIBLE);

                        try {
                            // toggleIcon comes from findViewById and may be null; the try keeps a
                            // failure here from stopping the expand.
                            toggleIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                        }catch (Exception ex){

                        }

                    }

                        // load the images of the first rows of the expanded list
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    int count = 0;
                                    HashSet<String> imagesLoaded = new HashSet<String>();
                                    final Iterator<String> it = pendingImages.keySet().iterator();


                                        while (it.hasNext()) {
                                            count++;
                                            // count reaches 10 before a tenth image would load, so
                                            // at most nine load here and the rest wait for a
                                            // scroll.
                                            if(count==10) break;
                                            String key = it.next();
                                            ImageView iv = pendingImages.get(key);
                                            // Unlike the scroll listener, this loads without an
                                            // on-screen check.
                                            ImageLoader.load(context, iv, key,
                                                    R.drawable.default1);
                                            imagesLoaded.add(key);
                                        }


                                        for (String image : imagesLoaded) {
                                            // Loaded keys leave the map so later scrolls do not
                                            // load them again.
                                            pendingImages.remove(image);

                                        }
                                }catch (Exception ex){

                                }

                            }
                        });

                } else {
                    if(!detailsLocked) {
                        detailsContainer.setVisibility(View.GONE);
                        try {
                            toggleIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                        } catch (Exception ignored) {
                        }
                    }
                }



            }

        }



    }

    /**
     * Scrolls the list by the target's window y minus its height, which brings the target to about
     * its own height below the window top. For example, y 1200 and height 150 scroll by 1050.
     * Above the window the height is tripled: y -200 with height 150 scrolls by -650.
     */
    public class ScrollToRowClickListener implements View.OnClickListener {

        ViewGroup container;

        RelativeLayout row, target;

        public ScrollToRowClickListener(ViewGroup detailsContainer, RelativeLayout rowLayout, RelativeLayout rc) {


            this.row = rowLayout;
            this.target = rc;
            this.container = detailsContainer;
        }

        @Override
        public void onClick(View v) {
            // Posting runs the measuring and scrolling after the click has been handled, through
            // the container's UI thread queue.
            container.post(new Runnable() {
                @Override
                public void run() {
                    // The list must be two parents above the container and be a YPYRecyclerView,
                    // or the cast throws.
                    YPYRecyclerView rView = (YPYRecyclerView) container.getParent().getParent();
                    int[] xy = new int[2];
                    rView.computeScroll();
                    target.getLocationInWindow(xy);
                    int height = target.getHeight();
                    if(xy[1]<0) {
                        height *= 3;
                    }
                    rView.scrollBy(0,xy[1]-height);

                }
            });

        }

    }

    /**
     * Receives the radio and its new state each time its star is toggled.
     */
    public interface OnFavoriteChangeListener {
        void onFavoriteChanged(Radio radio, boolean isFavorite);
    }

    public void setOnFavoriteChangeListener(OnFavoriteChangeListener listener) {
        this.favoriteListener = listener;
    }
}
