/*
 * Collects a piece of text plus a chosen colour and font, and returns them to the caller as an
 * activity result. onCreate binds the views, builds a generated colour grid and a font grid, and
 * wires four controls: back, done, and two toggles that show one picker at a time. Done returns
 * the TYPEFACE_NAME, COLOR_CODE and TEXT extras that ThirdActivity.onActivityResult reads to build
 * a text sticker. colorCode and typefaceName hold the current choice; they start at the first
 * palette entry and the first font.
 */
package com.ixritro.gardentransparentphotoframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.modules.helpers.ColorClickListener;
import app.modules.helpers.FontClickListener;

import java.util.ArrayList;

/**
 * Each instance exists for one text-entry session; the selection lives in the public fields so the
 * click helpers handed the adapters can reach it.
 */
public class TextActivity extends AppCompatActivity {
    public ImageButton backButton;
    public LinearLayout colorsLayout;
    public LinearLayout doneLayout;
    public LinearLayout fontsLayout;
    public RecyclerView colorsRecyclerView;
    public RecyclerView fontsRecyclerView;
    public EditText textInput;
    /**
     * Font file names, resolved against the assets "fonts/" folder by both FontsAdapter and
     * ThirdActivity.
     */
    public String[] fontNames;
    /**
     * Colour resource ids; only the first entry is read in the code here, to seed colorCode.
     */
    public int[] colorPalette;
    /**
     * Holds a colour resource id from construction until onCreate, then a resolved ARGB int, which
     * is what the COLOR_CODE extra carries.
     */
    public int colorCode;
    /**
     * Font file name sent back as TYPEFACE_NAME; ThirdActivity prefixes it with "fonts/" to load
     * it.
     */
    public String typefaceName;

    /**
     * Resources cannot be resolved before the activity has a context, so only ids and file names
     * are stored here.
     */
    public TextActivity() {
        int[] colors = new int[]{R.color.red10, R.color.red20, R.color.red30, R.color.red40, R.color.red50, R.color.red60, R.color.red70, R.color.red80, R.color.red90, R.color.pink10, R.color.pink20, R.color.pink30, R.color.pink40, R.color.pink50, R.color.pink60, R.color.pink70, R.color.pink80, R.color.pink90, R.color.purple10, R.color.purple20, R.color.purple30, R.color.purple40, R.color.purple50, R.color.purple60, R.color.purple70, R.color.purple80, R.color.purple90, R.color.deepPurple10, R.color.deepPurple20, R.color.deepPurple30, R.color.deepPurple40, R.color.deepPurple50, R.color.deepPurple60, R.color.deepPurple70, R.color.deepPurple80, R.color.deepPurple90, R.color.teal10, R.color.teal20, R.color.teal30, R.color.teal40, R.color.teal50, R.color.teal60, R.color.teal70, R.color.teal80, R.color.teal90, R.color.green10, R.color.green20, R.color.green30, R.color.green40, R.color.green50, R.color.green60, R.color.green70, R.color.green80, R.color.green90, R.color.orange10, R.color.orange20, R.color.orange30, R.color.orange40, R.color.orange50, R.color.orange60, R.color.orange70, R.color.orange80, R.color.orange90};
        String[] fonts = new String[]{"Courgette-Regular.ttf", "GreatVibes-Regular.ttf", "LilitaOne-Regular.ttf", "Margarine-Regular.ttf", "Monoton-Regular.ttf", "MontserratAlternates-Black.ttf", "Orbitron-Black.ttf", "Pacifico-Regular.ttf", "PermanentMarker-Regular.ttf", "Poppins-Black.ttf", "PressStart2P-Regular.ttf", "ShadowsIntoLight.ttf", "Srisakdi-Regular.ttf"};
        this.fontNames = fonts;
        this.colorPalette = colors;
        this.colorCode = colors[0];
        this.typefaceName = this.fontNames[0];
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_text);
        View view = this.findViewById(R.id.edittextForText);

        this.textInput = (EditText) view;
        view = this.findViewById(R.id.colorsRecyclerview);

        this.colorsRecyclerView = (RecyclerView) view;
        view = this.findViewById(R.id.fontsRecyclerview);

        this.fontsRecyclerView = (RecyclerView) view;
        view = this.findViewById(R.id.done);

        this.doneLayout = (LinearLayout) view;
        view = this.findViewById(R.id.colors);

        this.colorsLayout = (LinearLayout) view;
        view = this.findViewById(R.id.fonts);

        this.fontsLayout = (LinearLayout) view;
        view = this.findViewById(R.id.backButton);

        this.backButton = (ImageButton) view;
        // The constructor can only keep the first palette colour's resource id; it is resolved here.
        this.colorCode = androidx.core.content.ContextCompat.getColor(this, this.colorCode);
        this.textInput.setTextColor(Integer.valueOf(this.colorCode).intValue());
        // Each picker is half the screen tall, e.g. 2400 px gives 1200 px.
        int measuredHeight = this.getResources().getDisplayMetrics().heightPixels / 2;

        // -1 is MATCH_PARENT for the width; one params object is shared by both recycler views, so
        // they always get the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, measuredHeight);
        this.colorsRecyclerView.setLayoutParams(layoutParams);
        this.fontsRecyclerView.setLayoutParams(layoutParams);
        // Nine swatches per row in the colour grid.
        this.colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 9));
        RecyclerView targetView = this.colorsRecyclerView;
        // The list order below is the order of the swatches in the grid.
        ArrayList colors = new ArrayList();

        // Full hues, then lighter tints, then darker shades, then a grey scale
        for (int h = 0; h <= 360; h += 20) {
            colors.add(Integer.valueOf(toHsvColor((float) h, 1.0F, 1.0F)));
        }

        // Lighter tints, with saturation 0.25, 0.5 and 0.75 for each of the 19 hues, giving 57
        // entries.
        for (int hue = 0; hue <= 360; hue += 20) {
            for (int step = 1; step < 4; ++step) {
                colors.add(Integer.valueOf(toHsvColor((float) hue, (float) step * 0.25F, 1.0F)));
            }
        }

        // Darker shades, with brightness 0.5 and 0.75 at full saturation, giving 38 entries.
        for (int hue = 0; hue <= 360; hue += 20) {
            for (int step = 0; step < 2; ++step) {
                colors.add(Integer.valueOf(toHsvColor((float) hue, 1.0F, (float) step * 0.25F + 0.5F)));
            }
        }

        // Zero hue and zero saturation give greys, starting at black and rising in steps of 0.1 in
        // brightness.
        for (float value = 0.0F; value <= 1.0F; value += 0.1F) {
            colors.add(Integer.valueOf(toHsvColor(0.0F, 0.0F, value)));
        }

        targetView.setAdapter(new ColorsAdapter(this, colors));
        this.fontsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        targetView = this.fontsRecyclerView;
        String[] fonts = this.fontNames;

        // Two font samples per row.
        targetView.setAdapter(new FontsAdapter(this, fonts));

        // Finishing without setResult returns a cancelled result, which ThirdActivity ignores
        // because it only acts on RESULT_OK.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                TextActivity.this.finish();
            }
        });

        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {

                // Only an empty field is rejected here, so text made only of spaces passes;
                // ThirdActivity trims it and then adds no sticker.
                if (!TextActivity.this.textInput.getText().toString().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPEFACE_NAME", TextActivity.this.typefaceName);
                    intent.putExtra("COLOR_CODE", TextActivity.this.colorCode);
                    intent.putExtra("TEXT", TextActivity.this.textInput.getText().toString());
                    // -1 is RESULT_OK; the three extra keys must match the ones
                    // ThirdActivity.onActivityResult reads.
                    TextActivity.this.setResult(-1, intent);
                    TextActivity.this.finish();
                } else {
                    Toast.makeText(TextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Shows the colour picker and always hides the font picker, so the two are never visible
        // together; a second tap hides the colours again.
        this.colorsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                if (TextActivity.this.fontsRecyclerView.getVisibility() == View.VISIBLE) {
                    TextActivity.this.fontsRecyclerView.setVisibility(View.GONE);
                }

                // Only GONE counts as hidden here, so an INVISIBLE colour grid would be set to
                // GONE rather than shown.
                if (TextActivity.this.colorsRecyclerView.getVisibility() == View.GONE) {
                    TextActivity.this.colorsRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    TextActivity.this.colorsRecyclerView.setVisibility(View.GONE);
                }

            }
        });

        // Mirror of the colour toggle, except that it tests VISIBLE, so any state other than
        // VISIBLE opens the font grid.
        this.fontsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                if (TextActivity.this.colorsRecyclerView.getVisibility() == View.VISIBLE) {
                    TextActivity.this.colorsRecyclerView.setVisibility(View.GONE);
                }

                if (TextActivity.this.fontsRecyclerView.getVisibility() == View.VISIBLE) {
                    TextActivity.this.fontsRecyclerView.setVisibility(View.GONE);
                } else {
                    TextActivity.this.fontsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Packs the three HSV components into the array Color.HSVToColor expects and returns an opaque
     * ARGB colour; e.g. (120, 1, 1) gives pure green.
     */
    public static int toHsvColor(float h, float s, float v) {
        float[] hsv = new float[]{h, s, v};
        return Color.HSVToColor(hsv);
    }

    /**
     * Inner class, so binding can use the activity's assets; one row per font file name.
     */
    public class FontsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final String[] fonts;

        public FontsAdapter(Context context, String[] fonts) {
            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public int getItemCount() {
            return this.fonts.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.fonts_adapter_item, parent, false);
            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FontViewHolder holder = (FontViewHolder) viewHolder;
            // A new Typeface is created from assets on every bind, and that same object goes to
            // both the label and the click listener.
            Typeface typeface = Typeface.createFromAsset(TextActivity.this.getAssets(), "fonts/" + this.fonts[position]);
            // Only the typeface of the label is set; the item text comes from the inflated layout.
            holder.label.setTypeface(typeface);
            // FontClickListener receives the adapter, the loaded typeface and the row position.
            holder.itemView.setOnClickListener(new FontClickListener(this, typeface, position));
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public FontViewHolder(View itemView) {
                super(itemView);
                this.label = (TextView) itemView.findViewById(R.id.fontsItemTextv);
            }
        }
    }

    /**
     * Shows one swatch per colour int in the generated list; the list order is the grid order,
     * filled row by row with nine columns.
     */
    public class ColorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final ArrayList<Integer> colors;

        public ColorsAdapter(Context context, ArrayList<Integer> colors) {
            this.context = context;
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.textcolor_adapter_item, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            // The entries are already ARGB ints, so no resource lookup is needed.
            holder.swatch.setBackgroundColor(this.colors.get(position).intValue());

            String message = "CCCCCCCCCCCCCCCC   " + this.colors.get(position).intValue();
            System.out.println(message);

            // ColorClickListener receives the adapter and the position, from which it can reach
            // the colour in colors.
            holder.itemView.setOnClickListener(new ColorClickListener(this, position));
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView swatch;

            public ColorViewHolder(View itemView) {
                super(itemView);
                this.swatch = (ImageView) itemView.findViewById(R.id.color_item_imgv);
            }
        }
    }
}
