/*
 * Carries a single navigation argument, privacyPolicyLink, between a Bundle and a typed object.
 * fromBundle reads it, rejecting a value that is present but null and storing a fixed default when
 * the key is absent. toBundle writes it back and uses the same default if the map lacks the key.
 * Builder fills its own map, and build passes that map to the private constructor, which copies
 * the entries, so later builder changes do not reach a built instance. equals and hashCode
 * consider only this one argument.
 */
package com.sytevia.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HomeFragmentArgs implements NavArgs {
  /**
   * Keys are argument names; the raw map type is why the reads below need unchecked casts.
   */
  private final HashMap arguments = new HashMap();

  private HomeFragmentArgs() {
  }

  private HomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static HomeFragmentArgs fromBundle(Bundle bundle) {
    HomeFragmentArgs __result = new HomeFragmentArgs();
    // Setting this class's loader lets the bundle unparcel values using the app's classes.
    bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("privacyPolicyLink")) {
      String privacyPolicyLink;
      privacyPolicyLink = bundle.getString("privacyPolicyLink");
      // A key that is present with a null value throws, while an absent key takes the default. For
      // example, an empty Bundle yields "115" from getPrivacyPolicyLink.
      if (privacyPolicyLink == null) {
        throw new IllegalArgumentException("Argument \"privacyPolicyLink\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("privacyPolicyLink", privacyPolicyLink);
    }
    else {
      __result.arguments.put("privacyPolicyLink", "115");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPrivacyPolicyLink() {
    // This returns null for an instance built from an empty Builder, because only fromBundle
    // inserts the default.
    return (String) arguments.get("privacyPolicyLink");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("privacyPolicyLink")) {
      String privacyPolicyLink = (String) arguments.get("privacyPolicyLink");
      __result.putString("privacyPolicyLink", privacyPolicyLink);
    }
    else {
      __result.putString("privacyPolicyLink", "115");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HomeFragmentArgs that = (HomeFragmentArgs) object;
    // Key presence is compared before the value, so an instance that lacks the key never equals
    // one that holds it.
    if (arguments.containsKey("privacyPolicyLink") != that.arguments.containsKey("privacyPolicyLink")) {
      return false;
    }
    if (getPrivacyPolicyLink() != null ? !getPrivacyPolicyLink().equals(that.getPrivacyPolicyLink()) : that.getPrivacyPolicyLink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the usual seed of 1, a null value hashes to 31*1+0 = 31. Equal values give equal
    // hashes, which keeps this consistent with equals.
    result = 31 * result + (getPrivacyPolicyLink() != null ? getPrivacyPolicyLink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeFragmentArgs{"
        + "privacyPolicyLink=" + getPrivacyPolicyLink()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * This copies an existing instance's entries so that a modified copy can be built without
     * touching the original.
     */
    public Builder(HomeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public HomeFragmentArgs build() {
      HomeFragmentArgs result = new HomeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPrivacyPolicyLink(@NonNull String privacyPolicyLink) {
      // The @NonNull annotation is not enforced at run time, so null is rejected explicitly here,
      // matching the check in fromBundle.
      if (privacyPolicyLink == null) {
        throw new IllegalArgumentException("Argument \"privacyPolicyLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("privacyPolicyLink", privacyPolicyLink);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPrivacyPolicyLink() {
      return (String) arguments.get("privacyPolicyLink");
    }
  }
}
