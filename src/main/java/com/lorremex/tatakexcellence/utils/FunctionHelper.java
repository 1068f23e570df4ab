package com.lorremex.tatakexcellence.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorremex.tatakexcellence.CallVet;
import com.lorremex.tatakexcellence.MyFarm;
import com.lorremex.tatakexcellence.MyProfile;
import com.lorremex.tatakexcellence.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Parses the app's JSON, from raw resources and from server answers, reads picked pictures and
 * wires the shared header of the screens written after the first ones.
 */
public class FunctionHelper {

    private Context context;
    private ObjectMapper mapper = new ObjectMapper();

    public FunctionHelper(Context context) {
        this.context = context;
    }

    /**
     * Parses the raw resource; null when it is no JSON.
     */
    public JsonNode convertStringToJsonNode(Context context, int resource) {
        try (InputStream in = context.getResources().openRawResource(resource)) {
            return mapper.readTree(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a server answer; null when it is no JSON.
     */
    public JsonNode convertStringToJsonNode(String json) {
        try {
            return mapper.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bytes behind a picked content uri, as Base64 with no line breaks; null when unreadable.
     */
    public String convertUriToBase64(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Back closes the screen; my_profile, my_farm and call open their screens, the screen's own
     * button hidden.
     */
    public void setHeader(String title, String subtitle) {
        final Activity activity = (Activity) context;
        final View back = activity.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
                activity.finish();
            }
        });
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        ((TextView) activity.findViewById(R.id.subtitle)).setText(subtitle);
        opens(R.id.my_profile, MyProfile.class);
        opens(R.id.my_farm, MyFarm.class);
        opens(R.id.call, CallVet.class);
    }

    private void opens(int button, final Class<?> screen) {
        View view = ((Activity) context).findViewById(button);
        view.setVisibility(context.getClass() == screen ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, screen));
            }
        });
    }
}
