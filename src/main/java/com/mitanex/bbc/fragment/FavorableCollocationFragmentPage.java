/*
 * Shows a bundle of collocation goods taken from the host activity's intent. A background pass
 * works out each item's default spec and collocation price and totals the selected items, and the
 * user can then add the selected bundle to the cart. initUI reads g_id and listCollGoods and
 * starts InitDateTask, which fills SKU lists, spec lists, selected SKU ids and prices on the
 * shared CollGoods objects. Its onPostExecute builds the list adapter only after those objects
 * have been changed. The buy button later reads the selection state left on the same objects and
 * hands comma-joined lists to AddGoodsInfoToCarAsyncTask; both tasks share one progressDialog
 * field.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.FcItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CollGoods;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ValidFragment suppression covers the constructor that takes the spec-choice layout in place
 * of a no-argument one.
 */
@SuppressLint("ValidFragment")
public class FavorableCollocationFragmentPage extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private View mView;
    private FcItemAdapter mAdapter;
    /**
     * Receives the formatted bundle total once InitDateTask finishes.
     */
    private TextView fc_fragment_amunot;
    private ListView fc_fragment_listView;
    /**
     * Passed to FcItemAdapter along with the total view and the dialog.
     */
    private RelativeLayout c_fragment_parent_view;
    private Button fc_fragment_buy;

    private CustomProgress progressDialog;
    /**
     * Items from the intent: InitDateTask changes them in the background, the adapter shows them
     * and the buy button reads their selection.
     */
    private List<CollGoods> listCollGoods;
    /**
     * gid of the root goods; the root item with this gid is preselected but does not count alone
     * as a bundle choice.
     */
    private String g_id;

    /**
     * Not used here except to pass it on to each FcItemAdapter.
     */
    private LinearLayout fc_skus_choice_layout;

    public FavorableCollocationFragmentPage(LinearLayout fc_skus_choice_layout) {
        this.fc_skus_choice_layout = fc_skus_choice_layout;
    }

    // 加载碎片段中的视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout params are applied to the root.
        mView = inflater.inflate(R.layout.favorable_collocation_fragment, null);
        initUI();
        return mView;
    }
    // 初始化
    public void initUI() {
        // Any exception in setup is logged and skips the remaining steps, including starting the
        // data task.
        try {
            progressDialog = new CustomProgress(getActivity());
            Intent intent = getActivity().getIntent();
            g_id = intent.getStringExtra("g_id");
            listCollGoods = (List<CollGoods>) intent.getSerializableExtra("listCollGoods");
            fc_fragment_amunot = (TextView) mView.findViewById(R.id.txt_fc_fragment_amunot);
            c_fragment_parent_view = (RelativeLayout) mView.findViewById(R.id.c_fragment_parent_view);
            fc_fragment_listView = (ListView) mView.findViewById(R.id.lst_fc_fragment);
            fc_fragment_buy = (Button) mView.findViewById(R.id.btn_fc_fragment_buy);  // 立即购买
            // 立即购买 事件
            fc_fragment_buy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A bundle needs at least one selected item whose gid differs from g_id; with
                    // only the root selected a toast is shown and nothing is sent.
                    if (ZsUtils.isNotEmpty(listCollGoods)) {
                        boolean b = false;
                        for (CollGoods collGoods : listCollGoods) {
                            if (!g_id.equals(collGoods.getGid()) && collGoods.isSelected()) {
                                b = true;
                            }
                        }
                        if (!b) {
                            Toast.makeText(getActivity(), "请选择组合商品！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Ends up holding the fc_id of the last selected item.
                        String fc_id = null;
                        StringBuffer pdt_id = new StringBuffer("");
                        StringBuffer gid = new StringBuffer("");
                        StringBuffer num = new StringBuffer("");
                        // Builds three parallel comma-joined lists over the selected items in list
                        // order, one entry per item, with the first entry written without a comma.
                        // For example, selected items with SKU ids 11 and 22 and gids A and B give
                        // pdt_id "11,22", gid "A,B" and num "1,1", since each quantity is 1.
                        for (CollGoods collGoods : listCollGoods) {
                            if (collGoods.isSelected()) {
                                if (ZsUtils.isNotEmpty(collGoods)) {
                                    fc_id = collGoods.getFc_id();
                                }
                                if (ZsUtils.isNotEmpty(pdt_id.toString())) {
                                    pdt_id.append(",");
                                    pdt_id.append(collGoods.getSelectedSkusId());
                                } else {
                                    pdt_id.append(collGoods.getSelectedSkusId());
                                }

                                if (ZsUtils.isNotEmpty(gid.toString())) {
                                    gid.append(",");
                                    gid.append(collGoods.getGid());
                                } else {
                                    gid.append(collGoods.getGid());
                                }

                                if (ZsUtils.isNotEmpty(num.toString())) {
                                    num.append(",");
                                    num.append("1");
                                } else {
                                    num.append("1");
                                }
                            }
                        }
                        // The task's own g_id field receives the joined gid list, not the
                        // fragment's g_id.
                        loadAddGoodsInfoToCarAsyncTask(fc_id,
                                pdt_id.toString(), gid.toString(),
                                num.toString()); // 加载加入购物车的任务
                        return;
                    }
                }
            });



            loadInitDateTask(); // 加载默认的数据展示
        } catch (Exception e) {
            Log.e(TAG, "initUI()：" + e.getMessage());
        }
    }
    // 初始化列表
    public void initData() {
        // With no items no adapter is set and the list stays blank.
        if (ZsUtils.isNotEmpty(listCollGoods)) {
            mAdapter = new FcItemAdapter(getActivity(), listCollGoods,
                    c_fragment_parent_view, fc_fragment_amunot, progressDialog, fc_skus_choice_layout);
            fc_fragment_listView.setAdapter(mAdapter);
        }
    }

    // 加载获取数据的任务
    private void loadInitDateTask() {
        // Without a connection a toast is shown and nothing loads, so no adapter is set and the
        // total is left unfilled.
        if (MainApplication.thisApplication.isConnected()) {
            new InitDateTask().execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！",
                    Toast.LENGTH_SHORT).show();
        }
    }
    // 加载加入购物车的任务
    private void loadAddGoodsInfoToCarAsyncTask(String fc_id, String pdt_id,
                                                String g_id, String num) {
        // Without a connection the cart request is not sent and the activity stays open.
        if (MainApplication.thisApplication.isConnected()) {
            new AddGoodsInfoToCarAsyncTask(fc_id, pdt_id, g_id, num).execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 添加购物车的任务类
    class AddGoodsInfoToCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>> {
        private String fc_id;
        private String pdt_id;
        /**
         * Holds the comma-joined gid list and shadows the fragment's g_id inside this task.
         */
        private String g_id;
        private String num;

        public AddGoodsInfoToCarAsyncTask(String fc_id, String pdt_id,
                                          String g_id, String num) {
            this.fc_id = fc_id;
            this.pdt_id = pdt_id;
            this.g_id = g_id;
            this.num = num;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog returned by show is stored back in the shared field, so the dismiss in
            // onPostExecute closes this one.
            progressDialog = progressDialog.show(getActivity(), "正在加入购物车...",
                    true, null);
        }

        @Override
        protected Map<String, List<CarGoodsInfoModel>> doInBackground(
                Void... params) {
            Log.i(TAG, "加入购物车：");
            DataService dataService = new DataServiceImpl();
            // Starts as an empty map. When no member is logged in or the call throws,
            // onPostExecute still gets a map without "SUCCESS" and takes the error branch.
            Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
            try {
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    resultMap = dataService.addCarGoodsInfo(
                            AppConf.member_info.getM_id(), pdt_id, num, fc_id,
                            g_id);
                }
            } catch (Exception e) {
                Log.e(TAG, "加入购物车：" + e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<CarGoodsInfoModel>> resultMap) {
            super.onPostExecute(resultMap);
            progressDialog.dismiss();
            // On success the host activity is closed with a slide animation.
            if (resultMap.containsKey("SUCCESS")) {
                Toast.makeText(getActivity(), "加入购物车成功！",
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();
                getActivity().overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);

            } else {
                String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
                // The check looks for either mark anywhere in the text; e.g. "Out of stock"
                // becomes "Out of stock！" while "Done!" is left unchanged.
                if (!errorMsg.contains("!") && !errorMsg.contains("！")) {
                    errorMsg += "！";
                }
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * The result map holds "SUCCESS" with the selected total, a fallback key mapped to null when
     * the list is empty, or no entry when processing threw.
     */
    class InitDateTask extends
            AsyncTask<Void, Void, Map<String, Double>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same dialog handling as the cart task: the shown dialog replaces the field so it can
            // be dismissed later.
            progressDialog = progressDialog.show(getActivity(), "加载中...",
                    true, null);
        }

        @Override
        protected Map<String, Double> doInBackground(Void... params) {
            Log.i(TAG, "处理商品规格详情：");
            DataService dataService = new DataServiceImpl();
            Map<String, List<GoodsInfo>> resultMap_GoodsInfo;
            Map<String, Double> resultMap = new HashMap<String, Double>();
            try {
                if (ZsUtils.isNotEmpty(listCollGoods)) {
                    // Running total of selected items; e.g. selected prices "10.5" and "20" sum to
                    // 30.5.
                    Double sumAmount = 0.00;
                    for (CollGoods collGoods : listCollGoods) {
                        // Non-root items get their SKU list from the first goods-info record
                        // fetched by gid and the member's ml_id. Root items keep their own list.
                        // goodsInfo stays null for root items and for fetches without a usable
                        // record.
                        GoodsInfo goodsInfo = null;
                        // 判断如果不是原始商品
                        if (!collGoods.isRootGoods()) {
                            // 根据商品id查询商品详情数据
                            resultMap_GoodsInfo = dataService.getGoodsInfo(
                                    collGoods.getGid(),
                                    AppConf.member_info.getMl_id());
                            // 如果返回为“SUCCESS”，就设置数据
                            if (resultMap_GoodsInfo.containsKey("SUCCESS")
                                    && ZsUtils.isNotEmpty(resultMap_GoodsInfo
                                    .get("SUCCESS"))) {
                                List<GoodsInfo> listGoodsInfo = resultMap_GoodsInfo
                                        .get("SUCCESS");
                                if (ZsUtils.isNotEmpty(listGoodsInfo)
                                        && listGoodsInfo.size() > 0) {
                                    goodsInfo = listGoodsInfo.get(0);
                                    if (ZsUtils.isNotEmpty(goodsInfo)) {
                                        collGoods.setListSkus(goodsInfo
                                                .getListSkus());
                                    }
                                }
                            }
                        } else {
                            // Preselects the root goods so its price counts toward the total and
                            // it is sent with the bundle.
                            if (g_id.equals(collGoods.getGid())) {
                                collGoods.setSelected(true);
                            }
                        }
                        // 开始处理商品的SKUS
                        Map<String, String[]> mapSkus = collGoods.getMapSkus();
                        // 规格类的集合
                        List<GoodsStandard> listGoodsStandard;

                        // Items with a spec map get one GoodsStandard per non-empty key; items
                        // without one fall through to the plain collocation price below.
                        if (ZsUtils.isNotEmpty(mapSkus)) {
                            listGoodsStandard = new ArrayList<GoodsStandard>();
                            Set<Map.Entry<String, String[]>> set = mapSkus
                                    .entrySet();
                            Iterator<Map.Entry<String, String[]>> it = set
                                    .iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                String key = (String) entry.getKey();
                                String[] strArr = (String[]) entry.getValue();
                                if (ZsUtils.isNotEmpty(key)) {
                                    GoodsStandard goodsStandard = new GoodsStandard();
                                    goodsStandard.setSku_name(key);
                                    // 对包含“|”的属性值进行处理,取第一个出现“|”之前的字符串
                                    if (ZsUtils.isNotEmpty(strArr)) {
                                        // A value containing "|" is trimmed and cut before its
                                        // first "|", so " Red|01 " becomes "Red". Values without
                                        // "|" are copied unchanged and untrimmed. A value such as
                                        // "|01" has an empty head and leaves temp[i] null.
                                        String[] temp = new String[strArr.length];
                                        for (int i = 0; i < strArr.length; i++) {
                                            if (ZsUtils.isNotEmpty(strArr[i])
                                                    && strArr[i].contains("|")) {
                                                String sku = strArr[i].trim()
                                                        .split("\\|")[0];
                                                if (ZsUtils.isNotEmpty(sku)) {
                                                    temp[i] = sku;
                                                }
                                            } else {
                                                temp[i] = strArr[i];
                                            }
                                        }
                                        goodsStandard.setValueArr(temp);
                                    }
                                    // 将规格添加到集合
                                    listGoodsStandard.add(goodsStandard);
                                }
                            }

                            // 初始化显示属性
                            StringBuffer sb = new StringBuffer("");
                            // Defaults each spec to its first value and builds the display string
                            // from those values in the map's iteration order, each followed by two
                            // spaces. Specs with values [Red, Blue] and [L, M] give "Red  L  ";
                            // specs with no values are skipped and get no selected value.
                            if (ZsUtils.isNotEmpty(listGoodsStandard)
                                    && listGoodsStandard.size() > 0) {
                                for (GoodsStandard goodsStandard : listGoodsStandard) {
                                    if (ZsUtils.isNotEmpty(goodsStandard
                                            .getValueArr())
                                            && goodsStandard.getValueArr().length > 0) {
                                        sb.append(goodsStandard.getValueArr()[0]
                                                + "  ");
                                        goodsStandard.setSelectedValue(goodsStandard.getValueArr()[0]);
                                    }
                                }
                            }
                            // 自动选择SKUS
                            if(ZsUtils.isNotEmpty(listGoodsStandard)){
                                // One key per spec built from its default; a spec left without a
                                // selected value contributes "name:null".
                                String[] strSelectedValues = new String[listGoodsStandard.size()];
                                for(int i=0;i<listGoodsStandard.size();i++){
                                    // Each key has the form "name:value", for example "Color:Red".
                                    // A SKU matches when its properties_name holds every such
                                    // pair as a whole name:value pair.
                                    strSelectedValues[i] = listGoodsStandard.get(i).getSku_name()+":"+listGoodsStandard.get(i).getSelectedValue();
                                }
                                // Only items with a non-empty SKU list add to the total in this
                                // branch.
                                if(ZsUtils.isNotEmpty(collGoods.getListSkus())){
                                    // Starts at the collocation price. Each SKU matching every
                                    // key, with a price that is non-empty and not the text "null",
                                    // overwrites the selected price and id, so the last such SKU
                                    // wins. With no match the item keeps gcoll_price and no SKU id
                                    // is set here.
                                    String matchedPrice = collGoods.getGcoll_price();
                                    for(GoodsStandardDetail sku : collGoods.getListSkus()){
                                        if(ZsUtils.isNotEmpty(sku)){
                                            boolean isMach = true;
                                            for(String key : strSelectedValues){
                                                if(!productDetailFragmentPage.hasSkuProp(sku.getProperties_name(), key)){
                                                    isMach = false;
                                                    break;
                                                }
                                            }
                                            if(isMach){
                                                String seletedSkusPrice = sku.getPdt_collocation_price();
                                                if(ZsUtils.isNotEmpty(seletedSkusPrice)&& !"null".equals(seletedSkusPrice)){
                                                    collGoods.setSelectedSkusPrice(seletedSkusPrice);
                                                    collGoods.setSelectedSkusId(sku.getSku_id());
                                                    matchedPrice = seletedSkusPrice;
                                                }
                                            }
                                        }
                                    }
                                    // 判断是否选择，是的话就累加
                                    if(ZsUtils.isNotEmpty(matchedPrice) && collGoods.isSelected()){
                                        // Double.valueOf throws on a non-numeric price. The catch
                                        // below then skips the "SUCCESS" entry, so no total is
                                        // shown.
                                        sumAmount += Double.valueOf(matchedPrice);
                                    }
                                }
                            }
                            collGoods.setListGoodsStandard(listGoodsStandard); // 显示规格数据的类
                            collGoods.setInitShowSkus(sb.toString()); // 显示设置默认的数据
                        } else {
                            // Items without a spec map use the collocation price and, when goods
                            // info was fetched, the SKU id from it.
                            if(ZsUtils.isNotEmpty(collGoods.getGcoll_price())){
                                // goodsInfo is non-null only for non-root items whose fetch
                                // returned a record, so root items without specs keep whatever SKU
                                // id they already carry.
                                collGoods.setSelectedSkusPrice(collGoods.getGcoll_price());
                                if (goodsInfo != null) {
                                    collGoods.setSelectedSkusId(goodsInfo.getSkuid());
                                }
                                // 判断是否选择，是的话就累加
                                if(collGoods.isSelected()){
                                    sumAmount += Double.valueOf(collGoods.getGcoll_price());
                                }
                            }
                        }
                    }
                    // Stored even when nothing is selected, giving 0.0.
                    resultMap.put("SUCCESS", sumAmount);
                }
                // Reached without "SUCCESS" only when the item list was empty; the key maps to
                // null.
                if (!resultMap.containsKey("SUCCESS")) {
                    resultMap.put("无法统计总价", null);
                }
            } catch (Exception e) {
                // Because "SUCCESS" is put only after the loop, a throw anywhere in it returns an
                // empty map.
                Log.e(TAG, "处理规格详情：" + e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Double> resultMap) {
            super.onPostExecute(resultMap);
            try {
                // 初始化列表
                initData();

                // The adapter is built above even when no total came back. Concatenating the
                // Double gives text such as "30.5", which ZsUtils.isNumberTow formats before the ￥
                // prefix; without "SUCCESS" the amount text is left unchanged.
                if (resultMap.containsKey("SUCCESS")) {
                    // 赋值总价格
                    fc_fragment_amunot.setText("￥"
                            + ZsUtils.isNumberTow(resultMap.get("SUCCESS") + ""));
                }
                // Closes the dialog that onPreExecute stored in the shared field.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "查询商品规格详情、第四步 onPostExecute()：" + e.getMessage());
            }
        }
    }
}
