/*
 * Shows two lists: a horizontal row of categories and a three-column grid of the selected
 * category's templates, both read from the CATEGORIES array on the application's Tools instance.
 * Picking a category stores its index in categoryIndex and redraws the grid, whose adapter reads
 * templates() on every count and bind, so it follows the current category. Tapping a template goes
 * through openTemplate, which refuses locked ones and otherwise starts LabActivity with the two
 * indexes. The premium button opens PremiumLayoutsActivity.
 */
package insta.gallery.wall.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import insta.gallery.wall.com.adapters.CategoriesAdapter;
import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Template;
import insta.gallery.wall.com.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the categories and the chosen category's templates. An unlocked template opens the editor
 * with "indexes" {category index, template index}; a locked one stays closed.
 */
public class MainActivity extends AppCompatActivity implements CategoriesAdapter.CategoriesAdapterListener {

    /**
     * Index into CATEGORIES of the category the grid shows; it starts at 0, the first category,
     * until one is selected.
     */
    private int categoryIndex;
    private TemplatesAdapter templatesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView categoriesList = findViewById(R.id.categories_list);
        categoriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets a new list holding the CATEGORIES entries in array order, and this
        // activity receives its selections.
        categoriesList.setAdapter(new CategoriesAdapter(this, new ArrayList<>(Arrays.asList(((Tools) getApplication()).CATEGORIES)), this));

        RecyclerView templatesList = findViewById(R.id.templates_list);
        templatesList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps no list of its own, so notifyDataSetChanged is all it needs after
        // categoryIndex changes.
        templatesAdapter = new TemplatesAdapter();
        templatesList.setAdapter(templatesAdapter);

        findViewById(R.id.premium_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PremiumLayoutsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase may have unlocked templates since the list was drawn.
        templatesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategorySelected(Category category, int pos) {
        // pos is used directly as an index into CATEGORIES, so it must be the category's position
        // in that array.
        categoryIndex = pos;
        templatesAdapter.notifyDataSetChanged();
    }

    /**
     * Looked up on each call rather than cached, so it always matches the current categoryIndex.
     */
    private ArrayList<Template> templates() {
        return ((Tools) getApplication()).CATEGORIES[categoryIndex].templates;
    }

    /**
     * Example: with category 2 selected and the fourth tile tapped, an unlocked template starts
     * LabActivity with indexes {2, 3}; a locked one only shows a toast and nothing opens.
     */
    void openTemplate(int templateIndex) {
        if (templates().get(templateIndex).isLocked()) {
            Toast.makeText(this, "This template is locked", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, LabActivity.class);
        // Only the two indexes are passed, not the Template object.
        intent.putExtra("indexes", new int[]{categoryIndex, templateIndex});
        startActivity(intent);
    }

    class TemplatesAdapter extends RecyclerView.Adapter<TemplatesAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            View lock;

            Holder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.template_thumbnail);
                lock = view.findViewById(R.id.template_lock);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_template, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            Template template = templates().get(position);
            // The thumbnail URL is the server base, then "assets/", then the template's thumbnail
            // link; Picasso loads it into the recycled view.
            Picasso.get().load(Tools.serverUrl() + "assets/" + template.getThumbnailLink()).into(holder.thumbnail);
            // Set on every bind, because a recycled holder may still show the lock of the template
            // it held before.
            holder.lock.setVisibility(template.isLocked() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTemplate(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the selected category, so the grid's size changes with each
            // selection.
            return templates().size();
        }
    }
}
