// Stand-in for the policy-screen base activity of a library that no registry serves.
package eijoy.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the main screen. */
public class PolicyActivity extends AppCompatActivity {
}
