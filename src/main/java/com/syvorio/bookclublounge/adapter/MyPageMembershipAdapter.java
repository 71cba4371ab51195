/*
 * Shows each membership contract as a card row, filled by the view holder's bindView from the list
 * that setContractInfos supplies. Each bind sets both branches of every visibility and color
 * choice, because recycled holders keep whatever the previous row set. Tapping the
 * representative-account radio on a non-master row asks for confirmation, then posts
 * "ChangeMembership" with the row position on RxBus; the listener for that event decides what
 * changes. Tapping any of the three point or mile areas opens the membership detail page in a web
 * view activity.
 */
package com.syvorio.bookclublounge.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.databinding.ItemMypageMembershipBinding;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DecimalUtils;

import java.util.ArrayList;

public class MyPageMembershipAdapter extends RecyclerView.Adapter<MyPageMembershipAdapter.MemberShipViewHolder> {
    /**
     * Read by getItemCount and bindView; setContractInfos swaps this reference for the caller's
     * list, so the adapter holds that list itself and not a copy.
     */
    private ArrayList<ContractModel.ContractInfo> itemList = new ArrayList<>();

    /**
     * Used to start the detail activity, build the confirm dialog and resolve strings and colors,
     * so it must be able to start activities and show dialogs.
     */
    private Context context;

    public MyPageMembershipAdapter(Context context) {
        this.context = context;
    }

    // 멤버십 상세 웹뷰 열기
    private void goDetailPoint(ContractModel.ContractInfo m) {
        Intent intent = new Intent(context, ActSubWebView2.class);
        // The URL combines a fixed host, the user seq saved in app preferences and this row's
        // contract number; userSeq "12" with contract "A1" gives
        // ".../myMembership.wjthb?userSeq=12&contractNumber=A1", passed under "extra_return_url".
        intent.putExtra("extra_return_url", String.format("%s/membership/myMembership.wjthb?userSeq=%s&contractNumber=%s", "https://app.example", App.get().getAppPref().getUserSeq(), m.contractNumber));
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MemberShipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_mypage_membership, parent, false);
        return new MemberShipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberShipViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public void setContractInfos(ArrayList<ContractModel.ContractInfo> data) {
        // Empties the previous list object before the reference is replaced.
        this.itemList.clear();
        this.itemList = data;
        notifyDataSetChanged();
    }

    public class MemberShipViewHolder extends RecyclerView.ViewHolder {
        private ItemMypageMembershipBinding binding;
        /**
         * Captured from the layout when the holder is created, so bookclub rows can restore the
         * original title color after a recycled holder was grayed for a non-bookclub row.
         */
        private ColorStateList defaultTitleColors;

        public MemberShipViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            defaultTitleColors = binding.tvTitle.getTextColors();
        }

        public void bindView(int pos) {
            ContractModel.ContractInfo m = itemList.get(pos);    // 계약 정보

            // 마스터 계정
            if (m.isMainSet) {
                // The radio row appears only when isMainSet is set; otherwise it is made
                // INVISIBLE, which keeps its space in the card.
                binding.llIsMaster.setVisibility(View.VISIBLE);

                if (m.isMaster) {
                    binding.ivSelector.setImageResource(R.drawable.btn_radio_on);
                } else {
                    binding.ivSelector.setImageResource(R.drawable.btn_radio_off);
                }

                // 클릭 이벤트 추가
                binding.ivSelector.setOnClickListener(v -> {

                    // Tapping the radio on the row that is already master does nothing.
                    if (m.isMaster) {
                        return;
                    }

                    // 대표계정 선택
                    String message = String.format("%s로 멤버십 변경을 하시겠습니까?", m.sapName);

                    new DefaultDialog.Builder(context)
                            .setMessage(message)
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
                                    // Posts the adapter position, not the contract, so the
                                    // receiver must look the item up in the same list; the
                                    // position is the one captured when this row was bound.
                                    RxBus.get().post("ChangeMembership", pos);
                                }
                            })
                            .show();
                });
            } else {
                binding.llIsMaster.setVisibility(View.INVISIBLE);
            }

            // All three areas open the same detail page for this contract.
            binding.clClubPoint.setOnClickListener(v -> goDetailPoint(m));
            binding.clClubMile.setOnClickListener(v -> goDetailPoint(m));
            binding.clNormalMile.setOnClickListener(v -> goDetailPoint(m));

            // Bookclub rows show the info block with the point and mile amounts in won format;
            // other rows drop the block with GONE and use the gray play_list_txt title color.
            if (m.isBookClub) {
                binding.llInfo.setVisibility(View.VISIBLE);
                binding.tvTitle.setTextColor(defaultTitleColors);
                binding.tvClubPoint.setText(DecimalUtils.moneyFormatToWon(m.clubPoint));
                binding.tvClubMile.setText(DecimalUtils.moneyFormatToWon(m.clubMile));
                binding.tvNormalMile.setText(DecimalUtils.moneyFormatToWon(m.defaultMile));

                // 멤버십 가입 일자
                binding.tvMembershipDate.setText(m.member_date);

                // 주문번호
                binding.tvOrderNumber.setText(m.contractNumber);

                // 학부모명
                binding.tvParentName.setText(m.name);

                // 학습자명
                binding.tvChildName.setText(m.childName);

                // 문화활동큐레이터 담당자명
                binding.tvCuratorName.setText(m.emp_name);
            } else {
                binding.llInfo.setVisibility(View.GONE);
                binding.tvTitle.setTextColor(context.getColor(R.color.play_list_txt));
            }

            // 타이틀
            binding.tvTitle.setText(m.sapName);
        }

    }

}
