/*
 * Renders leaderboard rows from RankInfo. A row's place comes from its adapter position, not from
 * any field of the item. The first three places get medal images and later places a number.
 * rankType, set by the host, picks which metric the value column shows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.RankInfo;

public class RankAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {

    /**
     * Defaults to 0. A value of 1 shows getPower and 2 shows getCreatePower; any other value falls
     * through to getVtValue in the primary colour. Rows already bound keep their old metric until
     * they are rebound, e.g. after notifyDataSetChanged.
     */
    private int rankType;

    public RankAdapter() {
        super(R.layout.item_rank, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankInfo item) {

        bindRankInfo(helper, item);
    }


    protected void bindRankInfo(BaseViewHolder helper, RankInfo item) {


        helper.setText(R.id.rank_nick, item.getNickName());

        ImageView imageView = helper.getView(R.id.rank_img);

        TextView rankNum = helper.getView(R.id.rank_num);

        TextView rankValue = helper.getView(R.id.rank_value);

        // Both views are set in every branch because rows are recycled, so a row reused from first
        // place must hide its medal again. Positions start at 0, so position 3 shows "4".
        if (helper.getAdapterPosition() == 0) {
            rankNum.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.sy_1_ic);
        } else if (helper.getAdapterPosition() == 1) {
            rankNum.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.sy_2_ic);
        } else if (helper.getAdapterPosition() == 2) {
            rankNum.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.sy_3_ic);
        } else {
            imageView.setVisibility(View.GONE);
            rankNum.setVisibility(View.VISIBLE);
            rankNum.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }

        if (rankType == 1) {
            rankValue.setText(String.valueOf(item.getPower()));
            rankValue.setTextColor(APP.getInstance().getResources().getColor(R.color.power_blue));
        } else if (rankType == 2) {
            rankValue.setText(String.valueOf(item.getCreatePower()));
            rankValue.setTextColor(APP.getInstance().getResources().getColor(R.color.power_blue));

        } else {
            rankValue.setText(String.valueOf(item.getVtValue()));
            rankValue.setTextColor(APP.getInstance().getResources().getColor(R.color.colorPrimary));

        }
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
