/*
 * Declares an empty Dagger module contributed to FeatureScope that provides no bindings.
 */
package anvil.module.com.galrotro.android.payoutverify.feature

import com.galrotro.anvil.feature.FeatureScope
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module

@ContributesTo(scope = FeatureScope::class)
@Module
public object PayoutVerifyFragment_ComponentAnvilModule
