/*
 * Renders sample payout-verify composables in the IDE preview, one function per composable. Each
 * function carries two @Preview annotations, so it is drawn once in light mode and once in night
 * mode, and each wraps its content in SgPreview. The view models are built with a single field
 * filled in, which gives each composable just enough data to show.
 */
package com.galrotro.android.payoutverify.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.galrotro.android.design.compose.preview.SgPreview

@Preview(
  name = "Light",
  showBackground = true,
)
@Preview(
  name = "Dark",
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun AccountNumberEditPreview() {
  SgPreview {
    // The name and bank name are passed directly, while the account number is supplied through the
    // view model.
    AccountNumberEdit(
      name = "Alex Sample",
      bankName = "Space Race Bank",
      viewModel = AccountNumberEditViewModel(
        accountNumber = "123123129",
      ),
    )
  }
}

@Preview(
  name = "Light",
  showBackground = true,
)
@Preview(
  name = "Dark",
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun EditPreview() {
  SgPreview {
    Edit(
      viewModel = AddressEditViewModel(
        address1 = "I am an address",
      ),
    )
  }
}

@Preview(
  name = "Light",
  showBackground = true,
)
@Preview(
  name = "Dark",
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun DatePreview() {
  SgPreview {
    Date(
      viewModel = DateEditViewModel(
        verifiableLabel = "Birth date",
      ),
    )
  }
}

@Preview(
  name = "Light",
  showBackground = true,
)
@Preview(
  name = "Dark",
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun VerifyDetailsConfirmOrCancelButtonsPreview() {
  SgPreview {
    // Both callbacks are empty lambdas, so tapping either button in the preview does nothing.
    VerifyDetailsConfirmOrCancelButtons(
      onCancelButtonClicked = {},
      onConfirmButtonClicked = {},
    )
  }
}

@Preview(
  name = "Light",
  showBackground = true,
)
@Preview(
  name = "Dark",
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun OverviewPreview() {
  SgPreview {
    // The empty end slot and the no-op edit callback leave only the title and a single key-value
    // row to render.
    Overview(
      toolbarEndComposable = {},
      toolbarTitle = "Edit Address",
      data = listOf(
        KeyValueData(
          key = "Birth date",
          value = "10/12/1987",
        ),
      ),
      onEditItemClicked = {},
    )
  }
}
