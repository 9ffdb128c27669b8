/*
 * Draws a grid of up to 30 optimizer devices on an already inflated screen and links each tile to
 * a detail screen. showOptimizerBySize takes the device count and treats the tiles as rows of
 * four. From the row count it decides how many lines toward the inverter stay on, and how many row
 * containers and row links stay on in the main view. It then fills the first size tiles from the
 * device list and hides the unused ones. Each tile's click handler builds an intent from its own
 * device and from the static device list held in this class, so that list is shared state read at
 * click time.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.YhqDevBeanList;
import com.galtevel.icleanpower.utils.customview.FlowLineView;

import java.util.ArrayList;

/**
 * Only the static members do the drawing; showOptimizerBySize does not use the instance fields or
 * their accessors.
 */
public class OptimizerViewUtil {
    private Context context;
    private View mainView;
    /**
     * Shared by every caller. The click handlers built in addOnclickListenner read this field when
     * a tile is tapped, not the list passed to showOptimizerBySize.
     */
    private static ArrayList<DevBean> yhqList;

    /**
     * Returns the shared list that every tile's handler sends on a tap.
     */
    public static ArrayList<DevBean> getYhqList() {
        return yhqList;
    }

    /**
     * Replaces the list that every tile's handler sends on its next tap, including handlers
     * attached earlier.
     */
    public static void setYhqList(ArrayList<DevBean> yhqList) {
        OptimizerViewUtil.yhqList = yhqList;
    }

    public View getMainView() {
        return mainView;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }


    /**
     * size is the number of optimizers to draw and must not exceed 30 or yhqList.size(), because
     * the tile loop indexes 30-slot arrays and the list by i. Tiles run four per row, so rows =
     * ceil(size / 4), and most branches below key off that row count. inverterView holds the lines
     * toward the inverter; mainView holds the tiles, labels, row containers and links. A size
     * above 30 throws an index exception in the tile loop before any hiding runs.
     */
    public static void showOptimizerBySize(final Context context, final View mainView, View inverterView, int size, final ArrayList<DevBean> yhqList) {

        // Lines toward the inverter, one per row. hintFlowView sets them GONE, so the hidden ones
        // give up their space instead of leaving a gap.
        FlowLineView[] invFlowView = new FlowLineView[]{
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_1),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_2),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_3),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_4),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_5),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_6),
                (FlowLineView) inverterView.findViewById(R.id.view_flow_line_to_inv_last_7)
        };
        //逆变器到背板长度调节
        if (size > 0 && size <= 4) {
            // Up to four optimizers make one row, so only the first line stays. Example: size 3
            // hides indices 1 to 6.
            for (int i = 1; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 4 && size <= 8) {
            // Five to eight optimizers also keep only the first line, the same as a single row.
            for (int i = 1; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 8 && size <= 12) {
            // From here each further block of four keeps one more line. Example: size 10 keeps
            // indices 0 and 1 and hides 2 to 6.
            for (int i = 2; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 12 && size <= 16) {
            for (int i = 3; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 16 && size <= 20) {
            for (int i = 4; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 20 && size <= 24) {
            for (int i = 5; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        } else if (size > 24 && size <= 28) {
            // 25 to 28 keeps indices 0 to 5. For 29 or 30, and for 0, no branch matches, so all
            // seven lines keep whatever visibility they already had.
            for (int i = 6; i < 7; i++) {
                hintFlowView(invFlowView[i]);
            }
        }

        // Containers for the second to eighth rows. Container i serves row i + 2, so the number
        // left visible is rows - 1.
        LinearLayout[] yhqPvView = new LinearLayout[]{
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_2),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_3),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_4),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_5),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_6),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_7),
                (LinearLayout) mainView.findViewById(R.id.ll_pv_container_8)
        };
        // Links into the second to eighth rows, shown and hidden in step with the containers
        // above.
        FlowLineView[] yhqFlowView = new FlowLineView[]{
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_1),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_2),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_3),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_4),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_5),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_6),
                (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_7)
        };

        // Lines between neighbouring tiles. The column numbers in the ids reverse direction on
        // each row, so consecutive indices follow the chain of tiles. The first row has as many
        // lines as tiles and each later row one fewer, so 30 tiles need 23 slots.
        FlowLineView[] pvFlowView = new FlowLineView[23];
        pvFlowView[0] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string1);
        pvFlowView[1] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2);
        pvFlowView[2] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3);
        pvFlowView[3] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4);

        pvFlowView[4] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_2);
        pvFlowView[5] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_2);
        pvFlowView[6] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_2);
        pvFlowView[7] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_3);
        pvFlowView[8] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_3);
        pvFlowView[9] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_3);
        pvFlowView[10] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_4);
        pvFlowView[11] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_4);
        pvFlowView[12] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_4);
        pvFlowView[13] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_5);
        pvFlowView[14] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_5);
        pvFlowView[15] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_5);
        pvFlowView[16] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_6);
        pvFlowView[17] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_6);
        pvFlowView[18] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_6);
        pvFlowView[19] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string2_7);
        pvFlowView[20] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string3_7);
        pvFlowView[21] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_7);
        pvFlowView[22] = (FlowLineView) mainView.findViewById(R.id.view_flow_line_to_string4_8);

        // Tiles in the same alternating row order: four per row for rows one to seven and two on
        // the eighth, so index i is the tile for yhqList.get(i).
        ImageView[] imgOptimizer = new ImageView[30];
        imgOptimizer[0] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1);
        imgOptimizer[1] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2);
        imgOptimizer[2] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3);
        imgOptimizer[3] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4);
        imgOptimizer[4] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_2);
        imgOptimizer[5] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_2);
        imgOptimizer[6] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_2);
        imgOptimizer[7] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_2);
        imgOptimizer[8] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_3);
        imgOptimizer[9] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_3);
        imgOptimizer[10] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_3);
        imgOptimizer[11] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_3);
        imgOptimizer[12] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_4);
        imgOptimizer[13] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_4);
        imgOptimizer[14] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_4);
        imgOptimizer[15] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_4);
        imgOptimizer[16] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_5);
        imgOptimizer[17] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_5);
        imgOptimizer[18] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_5);
        imgOptimizer[19] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_5);
        imgOptimizer[20] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_6);
        imgOptimizer[21] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_6);
        imgOptimizer[22] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_6);
        imgOptimizer[23] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_6);
        imgOptimizer[24] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1_7);
        imgOptimizer[25] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2_7);
        imgOptimizer[26] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_7);
        imgOptimizer[27] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_7);
        imgOptimizer[28] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4_8);
        imgOptimizer[29] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3_8);

        // Labels indexed like the tiles. For each drawn tile the loop below sets its W label
        // invisible.
        TextView[] txtW = new TextView[30];
        txtW[0] = (TextView) mainView.findViewById(R.id.tv_w_1);
        txtW[1] = (TextView) mainView.findViewById(R.id.tv_w_2);
        txtW[2] = (TextView) mainView.findViewById(R.id.tv_w_3);
        txtW[3] = (TextView) mainView.findViewById(R.id.tv_w_4);
        txtW[4] = (TextView) mainView.findViewById(R.id.tv_w_5);
        txtW[5] = (TextView) mainView.findViewById(R.id.tv_w_6);
        txtW[6] = (TextView) mainView.findViewById(R.id.tv_w_7);
        txtW[7] = (TextView) mainView.findViewById(R.id.tv_w_8);
        txtW[8] = (TextView) mainView.findViewById(R.id.tv_w_9);
        txtW[9] = (TextView) mainView.findViewById(R.id.tv_w_10);
        txtW[10] = (TextView) mainView.findViewById(R.id.tv_w_11);
        txtW[11] = (TextView) mainView.findViewById(R.id.tv_w_12);
        txtW[12] = (TextView) mainView.findViewById(R.id.tv_w_13);
        txtW[13] = (TextView) mainView.findViewById(R.id.tv_w_14);
        txtW[14] = (TextView) mainView.findViewById(R.id.tv_w_15);
        txtW[15] = (TextView) mainView.findViewById(R.id.tv_w_16);
        txtW[16] = (TextView) mainView.findViewById(R.id.tv_w_17);
        txtW[17] = (TextView) mainView.findViewById(R.id.tv_w_18);
        txtW[18] = (TextView) mainView.findViewById(R.id.tv_w_19);
        txtW[19] = (TextView) mainView.findViewById(R.id.tv_w_20);
        txtW[20] = (TextView) mainView.findViewById(R.id.tv_w_21);
        txtW[21] = (TextView) mainView.findViewById(R.id.tv_w_22);
        txtW[22] = (TextView) mainView.findViewById(R.id.tv_w_23);
        txtW[23] = (TextView) mainView.findViewById(R.id.tv_w_24);
        txtW[24] = (TextView) mainView.findViewById(R.id.tv_w_25);
        txtW[25] = (TextView) mainView.findViewById(R.id.tv_w_26);
        txtW[26] = (TextView) mainView.findViewById(R.id.tv_w_27);
        txtW[27] = (TextView) mainView.findViewById(R.id.tv_w_28);
        txtW[28] = (TextView) mainView.findViewById(R.id.tv_w_29);
        txtW[29] = (TextView) mainView.findViewById(R.id.tv_w_30);

        // Name labels, indexed like the tiles and filled with each device's name.
        TextView[] txtN = new TextView[30];
        txtN[0] = (TextView) mainView.findViewById(R.id.tv_n_1);
        txtN[1] = (TextView) mainView.findViewById(R.id.tv_n_2);
        txtN[2] = (TextView) mainView.findViewById(R.id.tv_n_3);
        txtN[3] = (TextView) mainView.findViewById(R.id.tv_n_4);
        txtN[4] = (TextView) mainView.findViewById(R.id.tv_n_5);
        txtN[5] = (TextView) mainView.findViewById(R.id.tv_n_6);
        txtN[6] = (TextView) mainView.findViewById(R.id.tv_n_7);
        txtN[7] = (TextView) mainView.findViewById(R.id.tv_n_8);
        txtN[8] = (TextView) mainView.findViewById(R.id.tv_n_9);
        txtN[9] = (TextView) mainView.findViewById(R.id.tv_n_10);
        txtN[10] = (TextView) mainView.findViewById(R.id.tv_n_11);
        txtN[11] = (TextView) mainView.findViewById(R.id.tv_n_12);
        txtN[12] = (TextView) mainView.findViewById(R.id.tv_n_13);
        txtN[13] = (TextView) mainView.findViewById(R.id.tv_n_14);
        txtN[14] = (TextView) mainView.findViewById(R.id.tv_n_15);
        txtN[15] = (TextView) mainView.findViewById(R.id.tv_n_16);
        txtN[16] = (TextView) mainView.findViewById(R.id.tv_n_17);
        txtN[17] = (TextView) mainView.findViewById(R.id.tv_n_18);
        txtN[18] = (TextView) mainView.findViewById(R.id.tv_n_19);
        txtN[19] = (TextView) mainView.findViewById(R.id.tv_n_20);
        txtN[20] = (TextView) mainView.findViewById(R.id.tv_n_21);
        txtN[21] = (TextView) mainView.findViewById(R.id.tv_n_22);
        txtN[22] = (TextView) mainView.findViewById(R.id.tv_n_23);
        txtN[23] = (TextView) mainView.findViewById(R.id.tv_n_24);
        txtN[24] = (TextView) mainView.findViewById(R.id.tv_n_25);
        txtN[25] = (TextView) mainView.findViewById(R.id.tv_n_26);
        txtN[26] = (TextView) mainView.findViewById(R.id.tv_n_27);
        txtN[27] = (TextView) mainView.findViewById(R.id.tv_n_28);
        txtN[28] = (TextView) mainView.findViewById(R.id.tv_n_29);
        txtN[29] = (TextView) mainView.findViewById(R.id.tv_n_30);

        // Fills the first size tiles. Tiles at or past size are only handled in the hiding step at
        // the end. The images and labels touched here are never set VISIBLE, so they keep the
        // visibility they had before the call.
        for (int i = 0; i < size; i++) {
            // Each tile gets its own handler bound to its own device.
            addOnclickListenner(context, imgOptimizer[i], "" + (i + 1), yhqList.get(i));
            txtN[i].setText(yhqList.get(i).getDevName());
            // The W label is hidden even for drawn tiles, so only the name label shows under each
            // tile.
            txtW[i].setVisibility(View.INVISIBLE);

            // Running states 1 and 2 each pick their own image, as marked.
            if (yhqList.get(i).getDevRuningState() == 1) {//在线
                imgOptimizer[i].setImageResource(R.drawable.youhuaqi);
            } else if (yhqList.get(i).getDevRuningState() == 2) {//离线
                imgOptimizer[i].setImageResource(R.drawable.opimity_disconnect);
            } else {
                // Any other running state, including 0 or a negative value, gets this third image.
                imgOptimizer[i].setImageResource(R.drawable.guzhang);
            }

        }

        // Row containers and their links: rows - 1 of each stay visible and the rest are GONE.
        // With a single row, all seven of each are hidden.
        if (size > 0 && size <= 4) {
            for (LinearLayout linearLayout : yhqPvView) {
                linearLayout.setVisibility(View.GONE);
            }
            for (FlowLineView flowLineView : yhqFlowView) {
                flowLineView.setVisibility(View.GONE);
            }
        } else if (size > 4 && size <= 8) {
            // Two rows: only the container and the link for the second row show.
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        } else if (size > 8 && size <= 12) {
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        } else if (size > 12 && size <= 16) {
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1 || i == 2) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1 || i == 2) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        } else if (size > 16 && size <= 20) {
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        } else if (size > 20 && size <= 24) {
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        } else if (size > 24 && size <= 28) {
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }

        } else if (size > 28 && size <= 30) {
            // 29 or 30 optimizers reach the eighth row, so all seven containers and links are
            // shown.
            for (int i = 0; i < yhqPvView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6) {
                    yhqPvView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqPvView[i].setVisibility(View.GONE);

            }
            for (int i = 0; i < yhqFlowView.length; i++) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6) {
                    yhqFlowView[i].setVisibility(View.VISIBLE);
                    continue;
                }
                yhqFlowView[i].setVisibility(View.GONE);

            }
        }

        // Unused lines, tiles and labels are hidden only for sizes 1 to 30. At 0 this whole step
        // is skipped and the layout is left as it was.
        if (size > 0 && size <= 30) {

            // Each further row of optimizers has one connecting line fewer than its optimizers
            if (size <= 4) {
                for (int i = size; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 4 && size <= 8) {
                for (int i = size - 1; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 8 && size <= 12) {
                for (int i = size - 2; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 12 && size <= 16) {
                for (int i = size - 3; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 16 && size <= 20) {
                for (int i = size - 4; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 20 && size <= 24) {
                for (int i = size - 5; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 24 && size <= 28) {
                for (int i = size - 6; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            } else if (size > 28 && size <= 30) {
                // At size 30 the start index is 23, so the loop does not run and all 23 lines
                // stay. At size 29 only index 22 is hidden.
                for (int i = size - 7; i < 23; i++) {
                    hintLineView(pvFlowView[i]);
                }
            }
            // Tiles and both labels past the drawn count become INVISIBLE. They keep their layout
            // space, so the drawn tiles do not shift.
            for (int i = size; i < 30; i++) {
                hintImageView(imgOptimizer[i]);
            }
            for (int i = size; i < 30; i++) {
                hintTextViewW(txtW[i]);
            }
            for (int i = size; i < 30; i++) {
                hintTextViewN(txtN[i]);
            }

        }

    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike hintFlowView, which uses GONE.
     */
    private static void hintTextViewN(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    private static void hintTextViewW(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    private static void hintImageView(ImageView imageView) {
        imageView.setVisibility(View.INVISIBLE);
    }

    private static void hintLineView(FlowLineView view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Attaches a handler that opens DeviceInfoActivityNew for this tile's device. devBean is
     * captured per tile, while the list sent along is read from the static field when the tap
     * happens.
     */
    private static void addOnclickListenner(final Context context, ImageView imgOptimizer, String serialNum, final DevBean devBean) {

        imgOptimizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the list so it travels as a single intent extra.
                YhqDevBeanList yhqDevList = new YhqDevBeanList();
                // Reads the static field set by setYhqList. If it was never set, null is passed to
                // setYhqDevList.
                yhqDevList.setYhqDevList(yhqList);
                Intent intent = new Intent(context, DeviceInfoActivityNew.class);
                intent.putExtra("devId", devBean.getDevId());
                intent.putExtra("devEsn", devBean.getDevEsn());
                intent.putExtra("devBeanList", yhqDevList);
                // Historical data is read from a static field of HouseholdInvDataActivityNew at
                // tap time, not when the handler is attached.
                intent.putExtra("historicalData", HouseholdInvDataActivityNew.historicalData);
                // The tag is sent as the string "3", not an int, so a receiver must read it as a
                // string extra.
                intent.putExtra("tag", "3");
                context.startActivity(intent);
            }
        });
    }

    /**
     * GONE removes the line from the layout, so the remaining inverter lines close up.
     */
    private static void hintFlowView(FlowLineView view) {
        view.setVisibility(View.GONE);
    }

}
