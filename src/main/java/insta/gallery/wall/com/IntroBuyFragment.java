/*
 * Shows the subscription offer screen. It fills a text view with the monthly price from the
 * application's subscription SKU, or with a retry message when that SKU is absent, and forwards
 * taps on the buy area to the host activity. The host references are captured in onAttach and
 * onActivityCreated, which the framework calls around onCreateView.
 */
package insta.gallery.wall.com;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import insta.gallery.wall.com.tools.Tools;

public class IntroBuyFragment extends Fragment {

    /**
     * Set only when the host activity implements the interface; it stays null otherwise, and then
     * clicks do nothing.
     */
    private BuyFragmentInterface buyFragmentInterface;
    /**
     * Captured in onAttach, which runs before onCreateView, so the price lookup can use it; null
     * when the host is another activity type.
     */
    private IntroActivity introActivity;

    /**
     * Passes the text through the fragment arguments, so it survives the framework recreating the
     * fragment with its no-argument constructor.
     */
    public static IntroBuyFragment createInstance(String buyAllTxt) {
        IntroBuyFragment fragment = new IntroBuyFragment();
        Bundle args = new Bundle();
        args.putString("buyAllTxt", buyAllTxt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_buy, container, false);

        LinearLayout buyAll = view.findViewById(R.id.intro_buy_all);
        TextView subTxt = view.findViewById(R.id.intoro_sub);

        // A missing host and a missing SKU both lead to the retry text. The application object
        // must be a Tools instance or the cast fails. For example, a price of "$1.99" is shown as
        // "Subscribe for $1.99/month".
        if (introActivity != null && ((Tools) introActivity.getApplication()).subscriptionSku != null) {
            String price = ((Tools) introActivity.getApplication()).subscriptionSku.getPrice();
            subTxt.setText("Subscribe for " + price + "/month");
        }else {
            subTxt.setText("Please retry later");
        }

        buyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is assigned in onActivityCreated, after this view is built, and the
                // null check covers hosts without the interface.
                if (buyFragmentInterface != null)
                    buyFragmentInterface.onBuyClicked();
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof BuyFragmentInterface) {
            buyFragmentInterface = (BuyFragmentInterface) getActivity();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof IntroActivity) {
            introActivity = (IntroActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public interface BuyFragmentInterface {
        void onBuyClicked();
    }
}
