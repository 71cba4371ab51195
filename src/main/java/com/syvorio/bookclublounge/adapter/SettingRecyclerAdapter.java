/*
 * Drives a settings RecyclerView whose rows depend on two lists set from outside: membership
 * contracts and right-menu entries. getItemCount and getItemViewType map each adapter position
 * either to a fixed row (membership pager, buy buttons, play link) or to a menu entry, and
 * onBindViewHolder repeats the same offset arithmetic to find that entry. The pager row lazily
 * builds one MembershipPagerAdapter and tracks the selected page in currentPagerPosition, which
 * the button row and menu clicks read later. Click handlers either open ActSubWebView2 or hand a
 * URL back through setResult and finish, so the context must be an Activity.
 */
package com.syvorio.bookclublounge.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.listener.RecyclerViewListener;
import com.syvorio.bookclublounge.rest.AffliateModel;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.CustomViewPager;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.ui.ShadowTransformer;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SettingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for the fixed rows that come before the menu entries.
     */
    public final static int TYPE_MEMBERSHIP_PAGER = 100;
    public final static int TYPE_BUTTON_LAYOUT = 101;
    public final static int TYPE_NOLBAL_MY_PAGE = 102;

    /**
     * RightMenuInfo.type is returned directly as a view type, so menu entries must use one of
     * these three codes to get a holder.
     */
    public final static int TYPE_LIST_HEADER = 103;
    public final static int TYPE_LIST_ITEM = 104;
    public final static int TYPE_LIST_FOOTER = 105;

    public final static int TYPE_IDX = 100;

    /**
     * Used for resources, dialogs and starting activities, and cast to Activity in several click
     * handlers.
     */
    private Context context;

    public SettingRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Created on the first bind of the pager row from the membershipItems list current at that
     * moment, and reused on every later bind.
     */
    private MembershipPagerAdapter pagerAdapter;
    private ArrayList<ContractModel.ContractInfo> membershipItems = new ArrayList<>();
    private ArrayList<ContractModel.RightMenuInfo> rightMenuInfos = new ArrayList<>();
    private RecyclerViewListener listener;
    /**
     * Read in onPageSelected: while it is false and there are several memberships, each page
     * change asks the listener to show the arrow.
     */
    public boolean isShowArrow;
    /**
     * Index of the last page reported by onPageSelected. It starts at 0 and indexes both
     * pagerAdapter and membershipItems.
     */
    private int currentPagerPosition = 0;

    /**
     * Replaces the list reference without notifying the adapter. The count and type methods treat
     * a null list like an empty one.
     */
    public void setMembershipItems(ArrayList<ContractModel.ContractInfo> items) {
        this.membershipItems = items;
    }

    /**
     * Replaces the menu entries without notifying the adapter. The list must not be null, because
     * getItemCount calls size on it directly.
     */
    public void setRightMenuInfos(ArrayList<ContractModel.RightMenuInfo> items) {
        this.rightMenuInfos = items;
    }

    /**
     * Must be set before a pager row with two or more memberships is bound, since showArrow and
     * setMasterMembershipChanged are called on it without a null check.
     */
    public void setOnRecyclerListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public int affiliateCount = 0;

    public void setAffiliateItems(ArrayList<AffliateModel.AffiliateInfo> items) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_MEMBERSHIP_PAGER) {
            holder = new MembershipPagerHolder(inflater.inflate(R.layout.recycler_item_pager, viewGroup, false));
        } else if (viewType == TYPE_BUTTON_LAYOUT) {
            holder = new ButtonLayoutHolder(inflater.inflate(R.layout.recycler_item_button, viewGroup, false));
        } else if (viewType == TYPE_NOLBAL_MY_PAGE) {
            holder = new PlayDiscoveryHolder(inflater.inflate(R.layout.recycler_item_play, viewGroup, false));
        } else if (viewType == TYPE_LIST_HEADER) {
            holder = new ListHeaderViewHolder(inflater.inflate(R.layout.recycler_item_setting_header, viewGroup, false));
        } else if (viewType == TYPE_LIST_ITEM) {
            holder = new NolbalItemHolder(inflater.inflate(R.layout.recycler_item_setting_item, viewGroup, false));
        } else if (viewType == TYPE_LIST_FOOTER) {
            holder = new ListFooterViewHolder(inflater.inflate(R.layout.recycler_item_setting_footer, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder, so it
        // follows the same offset rules as getItemViewType.
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_MEMBERSHIP_PAGER) {
            final MembershipPagerHolder membershipPagerHolder = (MembershipPagerHolder) holder;
            // Pager setup runs once per adapter. Later binds skip it and only refresh the padding,
            // visibility and current page.
            if (pagerAdapter == null) {
                pagerAdapter = new MembershipPagerAdapter(context, membershipItems);
                ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(membershipPagerHolder.pager, pagerAdapter);

                membershipPagerHolder.pager.setAdapter(pagerAdapter);
                membershipPagerHolder.pager.setPageTransformer(false, fragmentCardShadowTransformer);
                // Keeps ten pages alive on each side of the current one, so lists of up to 21
                // cards (10 + 1 + 10) stay fully created while swiping.
                membershipPagerHolder.pager.setOffscreenPageLimit(10);
                membershipPagerHolder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Only lists with more than one membership get the arrow hint, and only
                        // while isShowArrow is still false.
                        if (!isShowArrow && membershipItems.size() > 1) {
                            RecyclerViewListener listener = SettingRecyclerAdapter.this.listener;
                            listener.showArrow(membershipPagerHolder.layoutArrow);
                        }
                        currentPagerPosition = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // A changed item reported by the pager adapter is forwarded to the listener as a
                // change of the master membership, identified by its position.
                pagerAdapter.onItemChangeListener = changedPosition -> listener.setMasterMembershipChanged(changedPosition);
                membershipPagerHolder.indicator.setViewPager(membershipPagerHolder.pager);
            }

            // Padding is reset on every bind. A single card gets none and no arrows or indicator;
            // two or more cards get p_40 left and right and p_10 top and bottom.
            membershipPagerHolder.pager.setPadding(0, 0, 0, 0);
            if (membershipItems.size() <= 1) {
                membershipPagerHolder.layoutArrow.setVisibility(View.GONE);
                membershipPagerHolder.indicator.setVisibility(View.GONE);
            } else {
                membershipPagerHolder.pager.setPadding(context.getResources().getDimensionPixelSize(R.dimen.p_40),
                        context.getResources().getDimensionPixelSize(R.dimen.p_10),
                        context.getResources().getDimensionPixelSize(R.dimen.p_40),
                        context.getResources().getDimensionPixelSize(R.dimen.p_10));
                membershipPagerHolder.layoutArrow.setVisibility(View.VISIBLE);
                membershipPagerHolder.indicator.setVisibility(View.VISIBLE);
                RecyclerViewListener listener = SettingRecyclerAdapter.this.listener;
                // With several memberships this runs on every bind, regardless of isShowArrow.
                listener.showArrow(membershipPagerHolder.layoutArrow);
            }

            // setCurrentItem(0) runs on every bind, so rebinding this row returns the pager to the
            // first card.
            pagerAdapter.notifyDataSetChanged();
            membershipPagerHolder.pager.setCurrentItem(0);

        } else if (viewType == TYPE_BUTTON_LAYOUT) {
            // The contract number of the selected card is read when the row is bound, not when the
            // button is clicked. With no pager adapter it is the empty string.
            String contract = pagerAdapter != null ? pagerAdapter.getItem(currentPagerPosition).contractNumber : "";

            ButtonLayoutHolder buttonLayoutHolder = (ButtonLayoutHolder) holder;
            // Buy returns a URL to the calling activity with RESULT_OK and closes this screen with
            // the custom transition.
            buttonLayoutHolder.btnBuy.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("extra_return_url", "https://lounge.example/prod/list.do");
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            });
            // Purchase history opens in ActSubWebView2 on top of this screen instead of returning
            // a result.
            buttonLayoutHolder.btnBuyList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActSubWebView2.class);
                    intent.putExtra("extra_return_url", "https://lounge.example"
                            + String.format("/buyHistory/buyHistoryList.do", contract));
                    startActivity(intent);
                }
            });
        } else if (viewType == TYPE_NOLBAL_MY_PAGE) {
            PlayDiscoveryHolder playHolder = (PlayDiscoveryHolder) holder;
            // Only non-EXTRA members reach this row. It opens the play page in ActSubWebView2.
            playHolder.btnNolbal.setOnClickListener(view -> {
                Intent intent = new Intent(context, ActSubWebView2.class);
                intent.putExtra("extra_return_url", "https://play.example/mypage_main/");
                startActivity(intent);
            });
        } else {
            // Offsets mirror getItemViewType: 2 fixed rows for EXTRA members, 3 for others, and 1
            // without memberships. For example, a non-EXTRA member at position 5 binds
            // rightMenuInfos.get(2).
            ContractModel.RightMenuInfo rightMenuInfo;
            if (membershipItems != null && membershipItems.size() > 0) {
                if ("EXTRA".equals(membershipItems.get(0).member_type)) {
                    rightMenuInfo = rightMenuInfos.get(position - 2);
                } else {
                    rightMenuInfo = rightMenuInfos.get(position - 3);
                }
            } else {
                rightMenuInfo = rightMenuInfos.get(position - 1);
            }

            // Only headers and items are bound; footer entries carry no data to show.
            if (rightMenuInfo.type == TYPE_LIST_HEADER) {
                ListHeaderViewHolder holderHeader = (ListHeaderViewHolder) holder;
                // The header text depends on the first membership, not on the card currently shown
                // in the pager.
                if (membershipItems != null && membershipItems.size() > 0 && membershipItems.get(0).isBookClub) {
                    holderHeader.tvMessage.setText("해당서비스는 자녀들의 동영상 시청 기간 및 독서 배틀 과몰입을 방지하기 위한 시간 제어 기능입니다.");
                } else {
                    holderHeader.tvMessage.setText("해당서비스는 자녀들의 동영상 시청 기간 및 독서 배틀 과몰입을 방지하기 위한 시간 제어 기능이므로 북클럽 회원에게만 제공되는 서비스입니다.");
                }
            } else if (rightMenuInfo.type == TYPE_LIST_ITEM) {
                NolbalItemHolder itemHolder = (NolbalItemHolder) holder;
                itemHolder.tvName.setText(rightMenuInfo.name);
                // Membership is checked at click time against the selected pager card, so the
                // outcome can change as the user swipes.
                itemHolder.layoutRoot.setOnClickListener(view -> {
                    if (membershipItems != null && membershipItems.size() > 0) {
                        if (membershipItems.get(currentPagerPosition).isBookClub) {
                            Intent intent = new Intent();
                            // External entries open in a web view on top of this screen. Internal
                            // ones pass the URL back to the caller and finish this screen.
                            if (rightMenuInfo.isExternal) {
                                intent.setClass(context, ActSubWebView2.class);
                                intent.putExtra("extra_return_url", "https://lounge.example" + rightMenuInfo.url);
                                startActivity(intent);
                            } else {
                                intent.putExtra("extra_return_url", "https://lounge.example" + rightMenuInfo.url);
                                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                            }
                        } else {
                            // A member whose selected card is not a book-club membership gets an
                            // alert with a single OK button instead of navigation.
                            new DefaultDialog.Builder(context).setTitle(context.getString(R.string.msg_title_alert))
                                    .setMessage("북클럽회원만 가능한 메뉴입니다.")
                                    .setLeftButton(context.getString(R.string.title_btn_ok))
                                    .show();
                        }
                    } else {
                        // Without any memberships, every menu item click shows the same alert.
                        new DefaultDialog.Builder(context).setTitle(context.getString(R.string.msg_title_alert))
                                .setMessage("북클럽회원만 가능한 메뉴입니다.")
                                .setLeftButton(context.getString(R.string.title_btn_ok))
                                .show();
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count must match getItemViewType. For example, 4 menu entries give 6 rows for an
        // EXTRA member, 7 for other members and 5 without memberships. No memberships and no
        // entries give 0, which also hides the button row.
        if (membershipItems != null && membershipItems.size() > 0) {
            if ("EXTRA".equals(membershipItems.get(0).member_type)) {
                return +rightMenuInfos.size() + 2;
            } else {
                return +rightMenuInfos.size() + 3;
            }
        } else {
            return rightMenuInfos.isEmpty() ? 0 : +rightMenuInfos.size() + 1;
        }
    }

    // Menu rows follow the pager and button rows, plus the play row for non-EXTRA members.
    @Override
    public int getItemViewType(int position) {

        int res;
        if (membershipItems != null && membershipItems.size() > 0) {
            if (position == 0) {
                res = TYPE_MEMBERSHIP_PAGER;
            } else if (position == 1) {
                res = TYPE_BUTTON_LAYOUT;
            } else if (position == 2) {
                // Row 2 is the first menu entry for EXTRA members and the play row for everyone
                // else, so EXTRA members never see TYPE_NOLBAL_MY_PAGE.
                if ("EXTRA".equals(membershipItems.get(0).member_type)) {
                    res = rightMenuInfos.get(position - 2).type;
                } else {
                    res = TYPE_NOLBAL_MY_PAGE;
                }
            } else {
                if ("EXTRA".equals(membershipItems.get(0).member_type)) {
                    res = rightMenuInfos.get(position - 2).type;
                } else {
                    res = rightMenuInfos.get(position - 3).type;
                }
            }
        } else {
            // Without memberships there is no pager: the button row comes first and menu entries
            // start at position 1.
            if (position == 0) {
                res = TYPE_BUTTON_LAYOUT;
            } else {
                res = rightMenuInfos.get(position - 1).type;
            }
        }
        return res;
    }

    /**
     * Launches from this context and applies the same open and close animation used when
     * finishing, so it requires an Activity context.
     */
    private void startActivity(Intent intent) {
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Holds the pager row views. ButterKnife.bind fills the fields in the constructor through the
     * matching _ViewBinding class.
     */
    class MembershipPagerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutPager)
        RelativeLayout layoutPager;

        @BindView(R.id.pager)
        CustomViewPager pager;

        @BindView(R.id.ivLeft)
        ImageView ivLeft;

        @BindView(R.id.ivRight)
        ImageView ivRight;

        @BindView(R.id.indicator)
        CircleIndicator indicator;

        @BindView(R.id.layoutArrow)
        RelativeLayout layoutArrow;

        private boolean isShow = false;

        MembershipPagerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the play row; btnNolbal is the whole clickable layout.
     */
    class PlayDiscoveryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutNolbal)
        LinearLayout btnNolbal;

        PlayDiscoveryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the button row with the buy and purchase-history buttons.
     */
    class ButtonLayoutHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnBuy)
        LinearLayout btnBuy;

        @BindView(R.id.btnBuyList)
        LinearLayout btnBuyList;

        ButtonLayoutHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer rows bind no views, and onBindViewHolder leaves them as inflated.
     */
    class ListFooterViewHolder extends RecyclerView.ViewHolder {

        ListFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row; its single text is chosen by the book-club status of the first
     * membership.
     */
    class ListHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMessage)
        TextView tvMessage;

        ListHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an item layout with an image, title, description and content and empty layouts,
     * bound the same way as the others.
     */
    class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutItem)
        RelativeLayout layoutItem;

        @BindView(R.id.ivImage)
        SimpleDraweeView ivImage;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.layoutContentRoot)
        RelativeLayout layoutRoot;

        @BindView(R.id.layoutEmpty)
        RelativeLayout layoutEmpty;

        ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for menu items: the name text and the root layout that acts as the click target.
     */
    class NolbalItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.layoutRoot)
        RelativeLayout layoutRoot;

        NolbalItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
