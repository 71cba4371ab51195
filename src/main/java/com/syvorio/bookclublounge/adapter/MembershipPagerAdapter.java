/*
 * Supplies ViewPager pages, one card per ContractInfo in membership, and exposes each page's
 * CardView through CardAdapter. instantiateItem inflates and fills a card, sets click handlers for
 * point details, the master selector and the barcode, and records the card in views at its
 * position; destroyItem removes the page and nulls that slot. Switching the master contract goes
 * through a confirmation dialog and then onItemChangeListener, which the caller assigns.
 * getItemPosition returns POSITION_NONE for every page, so notifyDataSetChanged rebuilds all
 * pages.
 */
package com.syvorio.bookclublounge.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActBarcodeFull;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.listener.OnItemChangeListener;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MembershipPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Backing list read by getCount, getItem and instantiateItem; the constructor keeps the
     * caller's list itself, so later changes to it are seen here.
     */
    public List<ContractModel.ContractInfo> membership;
    private int currentPosition = 0;

    /**
     * CardViews indexed by page position; slots of pages that are not instantiated hold null.
     */
    private List<CardView> views;
    /**
     * Taken from the first card inflated; it stays 0 until instantiateItem has run once.
     */
    private float baseElevation;
    private Context context;

    public OnItemChangeListener onItemChangeListener;

    public MembershipPagerAdapter(Context context, List<ContractModel.ContractInfo> items) {
        this.context = context;
        this.membership = items;
        views = new ArrayList<>();
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Throws for a position beyond the slots grown so far by instantiateItem, and returns null
        // for a destroyed page.
        return views.get(position);
    }

    @Override
    public int getCount() {
        return membership.size();
    }

    /**
     * Holds the views of one membership card, filled by ButterKnife.bind from the inflated page.
     */
    static class MembershipHolder {
        @BindView(R.id.viewHeader)
        View viewHeader;
        @BindView(R.id.ivSelector)
        ImageView ivSelector;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvContractNo)
        TextView tvContractNo;
        @BindView(R.id.tvChildCap)
        TextView tvChildCap;
        @BindView(R.id.tvParentCap)
        TextView tvParentCap;
        @BindView(R.id.tvChildName)
        TextView tvChildName;
        @BindView(R.id.tvParentName)
        TextView tvParentName;
        @BindView(R.id.tvBookCuratorName)
        TextView tvBookCuratorName;
        @BindView(R.id.viewLine1)
        View viewLine1;
        @BindView(R.id.tvPointCap)
        TextView tvPointCap;
        @BindView(R.id.tvPoint)
        TextView tvPoint;
        @BindView(R.id.tvPointCapEnd)
        TextView tvPointCapEnd;
        @BindView(R.id.tvPointDetail)
        TextView tvPointDetail;
        @BindView(R.id.ivPointMore)
        ImageView ivPointMore;
        @BindView(R.id.layoutPoint)
        RelativeLayout layoutPoint;
        @BindView(R.id.viewLine2)
        View viewLine2;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.ivBarcode)
        ImageView ivBarcode;
        @BindView(R.id.tvBarcode)
        TextView tvBarcode;
        @BindView(R.id.layoutPointDetail)
        LinearLayout layoutPointDetail;
        @BindView(R.id.layoutBarcode)
        RelativeLayout layoutBarcode;
        @BindView(R.id.viewEmpty)
        View empty;

        public MembershipHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ContractModel.ContractInfo item = membership.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_membership, container, false);
        MembershipHolder holder = new MembershipHolder(view);
        // Tagging the page view with its holder lets code holding only the view reach the bound
        // fields.
        view.setTag(holder);

        // 0 means not yet captured, so the first card's layout elevation becomes the base used for
        // every later card.
        if (baseElevation == 0) {
            baseElevation = holder.cardView.getCardElevation();
        }
        // setMaxCardElevation reserves room for the largest shadow; with a base of 2 and factor 5
        // the maximum is 10.
        holder.cardView.setMaxCardElevation(baseElevation * MAX_ELEVATION_FACTOR);

        // Opens the web view on the point-detail page for this contract, passing the current
        // user's sequence and this item's contract number as query parameters.
        holder.layoutPointDetail.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActSubWebView2.class);
            intent.putExtra("extra_return_url",
                    "https://lounge3.example" + String.format("/membership/myMembership.do?userSeq=%s&contractNumber=%s", App.get().getAppPref().getUserSeq(), item.contractNumber));
            context.startActivity(intent);
        });

        // Tapping the selector on the master contract does nothing; on any other contract a dialog
        // naming its sapName asks for confirmation first.
        holder.ivSelector.setOnClickListener(v -> {
            if (item.isMaster) {
                return;
            } else {
                String msg = String.format("%s로 멤버십 변경을 하시겠습니까?", item.sapName);
                new DefaultDialog.Builder(context)
                        .setMessage(msg)
                        .setLeftButton(context.getString(R.string.title_btn_cancel))
                        .setRightButton(context.getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback() {
                            @Override
                            public void onNegative(DefaultDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(DefaultDialog dialog) {
                                dialog.dismiss();
                                // position is the page index captured when this page was built;
                                // nothing is reported while the listener is unset.
                                if (onItemChangeListener != null)
                                    onItemChangeListener.onItemChanged(position);
                            }
                        }).show();
            }
        });

        // Book-club contracts show the selector, date, contract number, child fields and
        // point-detail row; other contracts hide them and show a fixed notice in tvBookCuratorName
        // instead.
        if (item.isBookClub) {

            holder.ivSelector.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvContractNo.setVisibility(View.VISIBLE);
            holder.tvChildCap.setVisibility(View.VISIBLE);
            holder.tvChildName.setVisibility(View.VISIBLE);
            holder.layoutPointDetail.setVisibility(View.VISIBLE);

            // The header color and the on or off radio image mark which contract is the master.
            if (item.isMaster) {
                holder.viewHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.membership_header_selector));
                holder.ivSelector.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mm_radio_on));
            } else {
                holder.viewHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.membership_header_no_selector));
                holder.ivSelector.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mm_radio_off));
            }

            holder.tvDate.setText(item.member_date);
            holder.tvContractNo.setText(String.format("(%s)", item.contractNumber));
            holder.tvChildName.setText(item.childName);
            holder.tvBookCuratorName.setText(String.format("\"우리아이의 북큐레이터는 %s입니다.\"", item.emp_name));
            // Points are grouped by thousands, so 1234567 shows as 1,234,567.
            holder.tvPoint.setText(getPointFormat(item.clubPoint));
        } else {// 멤버쉽 회원 정보
            holder.ivSelector.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
            holder.tvContractNo.setVisibility(View.GONE);
            holder.tvChildCap.setVisibility(View.GONE);
            holder.tvChildName.setVisibility(View.GONE);
            holder.tvBookCuratorName.setText("\"진도변경 및 포인트 사용한도 변경기능은 북클럽회원에게만 제공되는 서비스입니다.\"");
            holder.layoutPointDetail.setVisibility(View.GONE);
        }

        // FLAG_ACTIVITY_NO_ANIMATION suppresses the default transition so the fade pair applies;
        // the cast requires context to be an Activity.
        holder.layoutBarcode.setOnClickListener(v -> {
            Intent i = new Intent(context, ActBarcodeFull.class);
            i.putExtra("extra_barcode_no", item.memeber_code);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // The barcode shows for any book-club contract, or for a CERTIFICATION member type with a
        // non-empty member code; otherwise the whole row is hidden.
        if (item.isBookClub ||
                ("CERTIFICATION".equals(item.member_type) && !TextUtils.isEmpty(item.memeber_code))) {
            holder.layoutBarcode.setVisibility(View.VISIBLE);
            generatorBarcode(item.memeber_code, holder.ivBarcode);
            holder.tvBarcode.setText(item.memeber_code);
        } else {
            holder.layoutBarcode.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(item.sapName);

        holder.tvParentName.setText(item.name);

        // The page must be in the container before it is returned, because isViewFromObject
        // matches the returned object against that view.
        container.addView(view);
        // Pads views with nulls so set works at any position: with size 1 and position 3, three
        // nulls are added, giving slots 0 to 3.
        while (views.size() <= position) {
            views.add(null);
        }
        views.set(position, holder.cardView);

        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
        // Only the slot is nulled, so views keeps its length and later positions stay aligned.
        views.set(position, null);
    }

    public ContractModel.ContractInfo getItem(int position) {
        return membership.get(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemPosition(final Object object) {
        // Changes to membership, such as a new master contract, become visible once
        // notifyDataSetChanged is called.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    /**
     * Encodes barcodeText as Code 128 and copies the module matrix into a bitmap pixel by pixel,
     * black for set modules and white otherwise.
     */
    private void generatorBarcode(String barcodeText, ImageView iv) {

        com.google.zxing.Writer c128 = new Code128Writer();

        try {
            // The 660 by 125 size must match the loops below, which read every cell of the matrix.
            BitMatrix bm = c128.encode(barcodeText, BarcodeFormat.CODE_128, 660, 125);
            Bitmap ImageBitmap = Bitmap.createBitmap(660, 125, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < 660; i++) {
                for (int j = 0; j < 125; j++) {
                    ImageBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }

            iv.setImageBitmap(ImageBitmap);

        } catch (Exception e) {
        }

    }

    private String getPointFormat(int point) {
        // The pattern #,##0 groups thousands and prints at least one digit, so 0 shows as 0.
        DecimalFormat format = new DecimalFormat("#,##0");
        return format.format((double) point);
    }
}
