/*
 * Draws a line chart of a measured growth series against a set of standard reference curves, with
 * both taken from an IGrowthDataProvider. onCreateView binds the chart and styles its axes. The
 * host then passes a provider to setGrowthDataProvider, which starts two loads and draws each one
 * as it emits, as long as the fragment is still added. The standard curves and the measured series
 * share one LineData on the chart, so whichever load finishes second keeps the data sets of the
 * first. onDestroyView releases the bound views.
 */
package com.melvidor.care.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.component.growth.IGrowthDataProvider;
import com.melvidor.care.util.toolbox.RxUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GrowthChartFragment extends Fragment {

    @BindView(R.id.chart) LineChart mChart;
    @BindView(R.id.add_dob) Button mAddDob;

    /**
     * Colors for the standard curves, chosen by curve index modulo the array length, so an eighth
     * curve reuses the first color.
     */
    final int[] mColors = new int[]{
            Color.rgb(247, 87, 129),
            Color.rgb(247, 125, 97),
            Color.rgb(197, 87, 255),
            Color.rgb(85, 242, 159),
            Color.rgb(90, 212, 255),
            Color.rgb(255, 205, 197),
            Color.rgb(217, 80, 138)
    };
    /**
     * Stays null until setGrowthDataProvider runs; both draw methods, getXLabels and the y-axis
     * formatter read it.
     */
    private IGrowthDataProvider mGrowthDataProvider = null;
    private Unbinder unbinder;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_growth_chart, container, false);
        // Kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        initChart();
        return view;
    }

    /**
     * Needs the view to be bound already, because both draw methods use mChart. The two loads
     * finish independently. drawGrowthData adds to whatever data the chart already holds, while
     * drawStandardData replaces it but keeps the data sets already drawn.
     */
    public void setGrowthDataProvider(IGrowthDataProvider growthDataProvider) {
        mGrowthDataProvider = growthDataProvider;
        mGrowthDataProvider.ensureStandardData()
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new RxUtil.OnNextSubscriber<List<Pair<String, List<Float>>>>() {
                    @Override
                    public void onNext(List<Pair<String, List<Float>>> pairs) {
                        // A load can finish after the fragment has left its activity, and drawing
                        // then would touch a chart that is no longer shown.
                        if (!GrowthChartFragment.this.isAdded()) {
                            return;
                        }
                        GrowthChartFragment.this.drawStandardData();
                    }
                });
        mGrowthDataProvider.ensureGrowthData()
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new RxUtil.OnNextSubscriber<List<Pair<Integer, Float>>>() {
                    @Override
                    public void onNext(List<Pair<Integer, Float>> pairs) {
                        // Same check as for the standard data, because the two loads finish
                        // independently.
                        if (!GrowthChartFragment.this.isAdded()) {
                            return;
                        }
                        GrowthChartFragment.this.drawGrowthData();
                    }
                });
    }

    private void initChart() {
        mChart.setDescription("");
        mChart.setNoDataTextDescription("Add weight/height values to see a graph.");

        YAxis yAxis;
        {   // // Y-Axis Style // //
            yAxis = mChart.getAxisLeft();
            yAxis.setDrawLabels(true);

            yAxis.setTextColor(0xFF737373);
            yAxis.setAxisLineWidth(1f);

            yAxis.setGridColor(0x70FFFFFF);
        }

        {   // // X-Axis Style // //
            mChart.getXAxis().setDrawGridLines(true);
            mChart.getXAxis().setGridColor(0x70FFFFFF);

            mChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        }

        mChart.setDrawGridBackground(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        mChart.setBackgroundColor(0xFFE798AE);

    }

    private void drawGrowthData() {
        List<Pair<Integer, Float>> growthData = mGrowthDataProvider.getGrowthData();
        // Each pair gives an int time and a Float value; the legend label comes from the
        // provider's current type.
        List<Entry> entries = new ArrayList<>(growthData.size());

        String label = mGrowthDataProvider.getType().getLegend();
        for (Pair<Integer, Float> growthPair : growthData) {
            int time = growthPair.first;
            Float value = growthPair.second;
            // Entry takes the value first and the x index second, so each measurement sits at its
            // time on the x axis.
            entries.add(new Entry(value, time));
        }


        // create a dataset and give it a type
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(3.5f);

        lineDataSet.setFillAlpha(65);


        lineDataSet.setColor(Color.DKGRAY);
        lineDataSet.setCircleColor(Color.DKGRAY);

        lineDataSet.setDrawCubic(true);

        // create a data object with the datasets
        LineData data = mChart.getData();
        if (data != null) {
            data.addDataSet(lineDataSet);
            mChart.setData(data);
        } else {
            ArrayList<String> xVals = getXLabels();
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(lineDataSet);
            LineData lineData = new LineData(xVals, dataSets);
            mChart.setData(lineData);
        }
    }

    /**
     * Produces one label for every step days from 0 through getDurationDays, each showing whole
     * 30-day months; for example, a step of 15 over 90 days gives 0m, 0m, 1m, 1m, 2m, 2m, 3m.
     */
    private ArrayList<String> getXLabels() {
        int step = mGrowthDataProvider.getUnit().d();
        final int outStep = 30;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <= mGrowthDataProvider.getDurationDays(); i += step) {
            String label = (i / outStep) + "m";
            xVals.add(label);
        }
        return xVals;
    }

    private void drawStandardData() {
        // Uses the standard data's own unit for the step, which can differ from the unit that
        // getXLabels reads.
        int step = mGrowthDataProvider.getStandardDataUnit().d();
        int days = mGrowthDataProvider.getDurationDays();
        ArrayList<String> xVals = getXLabels();
        List<Pair<String, List<Float>>> standardDataSet = mGrowthDataProvider.getStandardDataSets();
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        List<List<Entry>> chartEntries = new ArrayList<>(standardDataSet.size());
        for (int i = 0; i < standardDataSet.size(); i++) {
            chartEntries.add(new ArrayList<Entry>());
        }
        // Walks the days from 0 in step increments and takes entry i/step of each curve's value
        // list as the value at day i, so each list needs at least days/step+1 values; for example,
        // step 30 over 90 days reads indexes 0 through 3 and places them at x 0, 30, 60 and 90.
        for (int i = 0; i <= days; i += step) {
            for (int index = 0; index < standardDataSet.size(); index++) {
                float val = standardDataSet.get(index).second.get(i / step);
                chartEntries.get(index).add(new Entry(val, i)
);
            }
        }

        for (int i = 0; i < standardDataSet.size(); i++) {
            String label = standardDataSet.get(i).first;
            List<Entry> entries = chartEntries.get(i);
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, label);

            set1.setLineWidth(3.0f);
            set1.setDrawCircles(false);

            int color = mColors[i % mColors.length];
            set1.setColor(color);
            set1.setCircleColor(color);
            set1.setHighLightColor(color);
            // Runs once per curve, so the left axis line ends up with the last curve's color.
            mChart.getAxisLeft().setAxisLineColor(color);

            set1.setDrawValues(false);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawCubic(true);

            dataSets.add(set1); // add the datasets
        }

        // Data sets drawn earlier, such as the measured series, are carried over behind the new
        // curves, while the x labels are rebuilt from getXLabels.
        LineData oldData = mChart.getData();
        if (oldData != null) {
            dataSets.addAll(oldData.getDataSets());
        }

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
        mChart.getAxisLeft().setEnabled(true);
        mChart.getAxisLeft().setDrawGridLines(false);

        // Shows whole numbers followed by the type's unit; for example, 12.6 with a unit string of
        // kg is shown as 13kg.
        mChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.format("%.0f", value) + mGrowthDataProvider.getType().getUnit();
            }
        });

        mChart.getXAxis().setEnabled(true);
        // Replays a 1.5-second animation along x each time the standard curves load.
        mChart.animateX(1500);
    }

    /**
     * Takes no arguments; data arrives later through setGrowthDataProvider.
     */
    public static GrowthChartFragment newInstance() {
        GrowthChartFragment fragment = new GrowthChartFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound chart and button so that the fragment keeps no references into the
        // destroyed view tree.
        unbinder.unbind();
    }
}
