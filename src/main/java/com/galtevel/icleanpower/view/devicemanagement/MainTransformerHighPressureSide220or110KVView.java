/*
 * Draws a one-line wiring diagram of a main transformer bay from a list of wiring records. The
 * constructors inflate the layout and cache its switch, breaker, label, transformer and line
 * views. setData then matches records with indices 1 to 6 to those views: each record's value
 * picks an on, off or error image, and its dispatch number fills the label beside it. The voltage
 * pair picks the transformer image and one color for all eight connecting lines. setData can be
 * called again to redraw, and it relies on initView having run, which both constructors do.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.WiringDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主变高压侧220Kv或110Kv接线视图，低压侧35Kv或10Kv
 */
public class MainTransformerHighPressureSide220or110KVView extends LinearLayout {

    //开关 1-6
    private ImageView switch1,switch2,switch4,switch5,switch6;
    //开关说明
    private TextView tx1,tx2,tx3,tx4,tx5,tx6;
    //断路器
    private ImageView circuitBreaker3;
    //主变压器图
    private ImageView twoCircleJt35110Img;
    //线
    private View line1,line2,line3,line4,line5,line6,line7,line8;


    /**
     * Kept for inflating the layout in initView and for reading line colors in setData.
     */
    private Context context;

    /**
     * Used when the view is created in code; like the XML constructor below, it calls initView so
     * every child field is set before setData runs.
     */
    public MainTransformerHighPressureSide220or110KVView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public MainTransformerHighPressureSide220or110KVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    private void initView(){
        // Inflates with this view as parent and attachToRoot true, so the layout's children become
        // children of this LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.main_transformer_high_pressure_side220or110kv_view_layout,this,true);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        line3=findViewById(R.id.line3);
        line4=findViewById(R.id.line4);
        line5=findViewById(R.id.line5);
        line6=findViewById(R.id.line6);
        line7=findViewById(R.id.line7);
        line8=findViewById(R.id.line8);

        // Record indices map to ids by diagram position, not in numeric order: index 1 uses the
        // 15901 ids, 2 uses 15903, 3 (the breaker) uses 15900, 4 uses 15904, 5 uses 15902 and 6
        // uses 15905.
        switch1=(ImageView)findViewById(R.id.switch_15901);
        tx1=(TextView)findViewById(R.id.tx_15901);
        switch2=(ImageView)findViewById(R.id.switch_15903);
        tx2=(TextView)findViewById(R.id.tx_15903);
        circuitBreaker3=(ImageView)findViewById(R.id.circuit_breaker_15900);
        tx3=(TextView)findViewById(R.id.tx_15900);
        switch4=(ImageView)findViewById(R.id.switch_15904);
        tx4=(TextView)findViewById(R.id.tx_15904);
        switch5=(ImageView)findViewById(R.id.switch_15902);
        tx5=(TextView)findViewById(R.id.tx_15902);
        switch6=(ImageView)findViewById(R.id.switch_15905);
        tx6=(TextView)findViewById(R.id.tx_15905);
        twoCircleJt35110Img=(ImageView)findViewById(R.id.two_circle_jt35_110_img);

    }


    /**
     * 赋值
     * @param list
     * @param voltage 220kv或110kv
     * @param voltageType 35kv或10kv
     */
    public void setData(List<WiringDataBean> list,String voltage,String voltageType){

        // Records are keyed by getIndex, so when two share an index the later one in the list
        // wins. A null or empty list leaves the map empty, and every switch below then shows its
        // error image with a blank label.
        Map<Integer,WiringDataBean> map=new HashMap<>();
        if(list!=null&&list.size()>0){
            for(WiringDataBean wiringDataBean:list){
                map.put(wiringDataBean.getIndex(),wiringDataBean);
            }
        }

        if(map.containsKey(1)){
            WiringDataBean wiringDataBean=map.get(1);

            // The dispatch number becomes text by string concatenation, whatever its type.
            tx1.setText(wiringDataBean.getDispatchNumber()+"");
            // Value "0" shows the on image, "1" the off image, and null or any other string the
            // error image. Indices 1 and 5 use the vertical drawables; 2, 4 and 6 use the
            // horizontal ones.
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                switch1.setImageResource(R.drawable.vertical_switch_on);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                switch1.setImageResource(R.drawable.vertical_switch_off);
            }else{
                switch1.setImageResource(R.drawable.vertical_switch_error);
            }
        }else{
            // A missing index also clears any label left from an earlier call.
            switch1.setImageResource(R.drawable.vertical_switch_error);
            tx1.setText("");
        }

        if(map.containsKey(2)){
            WiringDataBean wiringDataBean=map.get(2);

            tx2.setText(wiringDataBean.getDispatchNumber()+"");
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                switch2.setImageResource(R.drawable.horizontal_switch_on);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                switch2.setImageResource(R.drawable.horizontal_switch_off);
            }else{
                switch2.setImageResource(R.drawable.horizontal_switch_error);
            }
        }else{
            switch2.setImageResource(R.drawable.horizontal_switch_error);
            tx2.setText("");
        }

        if(map.containsKey(3)){
            WiringDataBean wiringDataBean=map.get(3);

            // The breaker at index 3 follows the same three-way choice on "0", "1" and anything
            // else, but with the circuit_breaker drawables.
            tx3.setText(wiringDataBean.getDispatchNumber()+"");
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                circuitBreaker3.setImageResource(R.drawable.circuit_breaker_open);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                circuitBreaker3.setImageResource(R.drawable.circuit_breaker_close);
            }else{
                circuitBreaker3.setImageResource(R.drawable.circuit_breaker_error);
            }
        }else{
            circuitBreaker3.setImageResource(R.drawable.circuit_breaker_error);
            tx3.setText("");
        }


        if(map.containsKey(4)){
            WiringDataBean wiringDataBean=map.get(4);

            tx4.setText(wiringDataBean.getDispatchNumber()+"");
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                switch4.setImageResource(R.drawable.horizontal_switch_on);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                switch4.setImageResource(R.drawable.horizontal_switch_off);
            }else{
                switch4.setImageResource(R.drawable.horizontal_switch_error);
            }
        }else{
            switch4.setImageResource(R.drawable.horizontal_switch_error);
            tx4.setText("");
        }

        if(map.containsKey(5)){
            WiringDataBean wiringDataBean=map.get(5);

            tx5.setText(wiringDataBean.getDispatchNumber()+"");
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                switch5.setImageResource(R.drawable.vertical_switch_on);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                switch5.setImageResource(R.drawable.vertical_switch_off);
            }else{
                switch5.setImageResource(R.drawable.vertical_switch_error);
            }
        }else{
            switch5.setImageResource(R.drawable.vertical_switch_error);
            tx5.setText("");
        }


        if(map.containsKey(6)){
            WiringDataBean wiringDataBean=map.get(6);

            tx6.setText(wiringDataBean.getDispatchNumber()+"");
            if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("0")){//合上
                switch6.setImageResource(R.drawable.horizontal_switch_on);
            }else if(wiringDataBean.getValue()!=null&&wiringDataBean.getValue().equals("1")){//断开
                switch6.setImageResource(R.drawable.horizontal_switch_off);
            }else{
                switch6.setImageResource(R.drawable.horizontal_switch_error);
            }
        }else{
            switch6.setImageResource(R.drawable.horizontal_switch_error);
            tx6.setText("");
        }


        // voltage and voltageType must be non-null because equals is called on them. The match is
        // case-sensitive, so only "220kV" or "110kV" paired with "35kV" or "10kV" changes
        // anything; any other pair keeps the previous transformer image and line colors.
        if(voltage.equals("220kV")){
            if(voltageType.equals("35kV")){
                twoCircleJt35110Img.setImageResource(R.drawable.two_circle_jt35_220);
                // Line color follows the high side only: both 220kV cases use kv_220 and both
                // 110kV cases use kv_110, while the low side changes only the transformer image.
                updateAllLineColor(context.getResources().getColor(R.color.kv_220));
            }else if(voltageType.equals("10kV")){
                twoCircleJt35110Img.setImageResource(R.drawable.two_circle_jt10_220);
                updateAllLineColor(context.getResources().getColor(R.color.kv_220));
            }
        }else if(voltage.equals("110kV")){
            if(voltageType.equals("35kV")){
                twoCircleJt35110Img.setImageResource(R.drawable.two_circle_jt35_110);
                updateAllLineColor(context.getResources().getColor(R.color.kv_110));
            }else if(voltageType.equals("10kV")){
                twoCircleJt35110Img.setImageResource(R.drawable.two_circle_jt10_110);
                updateAllLineColor(context.getResources().getColor(R.color.kv_110));
            }
        }

    }
    /**
     * Paints one background color on all eight line views, which draw the connections in the
     * diagram.
     */
    private void updateAllLineColor(int color){
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
        line5.setBackgroundColor(color);
        line6.setBackgroundColor(color);
        line7.setBackgroundColor(color);
        line8.setBackgroundColor(color);
    }
}
