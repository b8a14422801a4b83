/*
 * Home screen with two buttons, each opening WebViewActivity on one portal page passed in the
 * start-URL extra: the start-service page or the close-service-job page.
 */
package com.belrovel.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belrovel.service.R;
import com.belrovel.service.util.Extras;

public class ServiceActivity extends AppCompatActivity implements View.OnClickListener {
    String startServiceUrl = "https://service-portal.example/MobileService/QRStartService.aspx";
    String closeServiceUrl = "https://service-portal.example/MobileService/QRCloseServiceJob.aspx";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        findViewById(R.id.btnStartService).setOnClickListener(this);
        findViewById(R.id.btnCloseServiceJob).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Any clicked view other than the start button gets the close-job page; only the two
        // buttons are registered, so each maps to its own page.
        intent.putExtra(Extras.EXTRA_START_URL,
                view.getId() == R.id.btnStartService ? startServiceUrl : closeServiceUrl);
        startActivity(intent);
    }
}
