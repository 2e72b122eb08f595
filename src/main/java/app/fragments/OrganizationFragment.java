/*
 * Fills an organization page from the "org" argument: address and description as text, plus four
 * link views. Each link is hidden when its URL is empty and otherwise opens the URL in a viewer
 * app when tapped.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.OrganizationInfo;

import ru.dorrerex.android.R;

/**
 * About an organization: its address, description and the links it has.
 */
public class OrganizationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization, container, false);
        // The creator must supply an OrganizationInfo under "org".
        OrganizationInfo org = getArguments().getParcelable("org");
        ((TextView) view.findViewById(R.id.org_address)).setText(org.address);
        ((TextView) view.findViewById(R.id.org_description)).setText(org.description);
        showLink(view.findViewById(R.id.org_website), org.websiteUrl);
        showLink(view.findViewById(R.id.org_fb), org.fbLink);
        showLink(view.findViewById(R.id.org_insta), org.instaLink);
        showLink(view.findViewById(R.id.org_vk), org.vkLink);
        return view;
    }

    private void showLink(View link, String url) {
        // Only the empty string hides a link; views with a URL keep their layout visibility.
        if (url.isEmpty()) {
            link.setVisibility(View.GONE);
        } else {
            // The URL is captured per view, so each link opens its own address.
            link.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        }
    }
}
