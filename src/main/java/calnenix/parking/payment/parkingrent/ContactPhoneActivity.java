/*
 * Shows a static contact-phone screen: the layout comes from the ContentLayout annotation, and
 * onCreate only sets the page title after the base setup.
 */
package calnenix.parking.payment.parkingrent;

import android.os.Bundle;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_contact_phone)
public class ContactPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.title_contact_phone);
    }
}
