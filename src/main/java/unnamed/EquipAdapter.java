/*
 * Shows each bound device of EquipInfo as one item_equip row, with its bind time and phone model.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.EquipInfo;

public class EquipAdapter extends BaseQuickAdapter<EquipInfo, BaseViewHolder> {

    public EquipAdapter() {
        super(R.layout.item_equip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipInfo item) {

        bindEquip(helper, item);
    }


    protected void bindEquip(BaseViewHolder helper, EquipInfo item) {

        // The bind time is printed as getBindTime returns it, with only the label prepended;
        // string concatenation turns a null value into "null".
        helper.setText(R.id.ieq_bind_time, "绑定时间: " + item.getBindTime())
                .setText(R.id.ieq_model, item.getPhoneModel());
    }


}
