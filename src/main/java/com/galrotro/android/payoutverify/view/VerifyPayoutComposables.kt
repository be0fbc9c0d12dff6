/*
 * Renders the payout-details verification screen, built entirely from a VerifyProps value and
 * reporting user actions back only through its callbacks. The screen shows an overview of three
 * detail sections, each with an edit arrow that calls onOpenFormToEdit, followed by a terms toggle
 * and a save button. When props.formSelected is true, the form editor slides in over the overview.
 * While saving is Pending, a dimmed overlay with a spinner covers the screen and blocks touches.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.payoutverify.presentation.VerifyProps
import com.galrotro.android.payoutverify.presentation.formSelected

/**
 * Composes the scaffold, top bar, overview, editor and pending overlay from the same props, so a
 * new props value drives every part at once.
 */
@Composable
public fun VerifyYourDetailsScreen(
    props: VerifyProps,
    onBackPress: () -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .background(DesignSystemTheme.colors.backgroundPrimary)
            .fillMaxSize(),
        topBar = {
            TopAppBar(
                backgroundColor = DesignSystemTheme.colors.backgroundPrimary,
                elevation = 0.dp,
            ) {
                VerifyYourDetailsTopBar(onBackPress, props)
            }
        },
    ) { paddingValues ->
        Column {
            // This divider sits above the Box, separating the top bar from the scrolling content.
            Divider()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(DesignSystemTheme.colors.backgroundPrimary)
            ) {
                // The overview stays composed even while a form is selected. The editor is
                // declared later in the same Box, so it is drawn on top of it.
                Overview(props)

                // Only props.formSelected controls visibility. When it flips, the editor slides in
                // or out horizontally instead of appearing at once.
                androidx.compose.animation.AnimatedVisibility(
                    visible = props.formSelected,
                    enter = slideInHorizontally(
                        initialOffsetX = IntIdentityFirst
                    ),
                    exit = slideOutHorizontally(
                        targetOffsetX = IntIdentitySecond
                    ),
                ) {
                    VerifyFormEditor(props)
                }
            }
        }
    }
    // The overlay exists only for the Pending success state; any other state adds nothing here. It
    // is emitted after the Scaffold rather than inside it.
    if (props.successState is VerifyProps.SuccessState.Pending) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = DesignSystemTheme.colors.palette.blackAlpha32)
                // Swallows touches so the content behind the overlay can't be used while saving
                .clickable(onClick = { }),
            contentAlignment = Alignment.Center,
        ) {
            // The Box's centre contentAlignment places the spinner in the middle of the dimmed
            // area.
            CircularProgressIndicator(color = DesignSystemTheme.colors.palette.mint)
        }
    }
}

/**
 * Shows each section's summary lines, a required-SSN message, the terms toggle and the save
 * button. Every edit or save action passes the current verifiableData to a callback on props.
 */
@Composable
public fun Overview(props: VerifyProps) {
    // remember has no key, so this is computed once at first composition and later props do not
    // reset it. For example, opening the screen with terms unaccepted shows the error at once, and
    // only onToggle changes it afterwards.
    val showTermsError = remember {
        mutableStateOf(!props.verifiableData.userAcceptsStripeTerms)
    }

    val data = props.verifiableData
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .background(DesignSystemTheme.colors.backgroundPrimary)
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
    ) {
        DesignSystemText(
            modifier = Modifier
                .padding(vertical = 24.dp),
            text = stringResource(id = R.string.read_and_confirm_details),
            style = DesignSystemTypography.Style.Text1
        )

        Column {
            // Each section's edit action passes both the whole data and that section's own part,
            // here data.personal, so the callback knows which form to open.
            VerifiableOverviewSections(PayoutDetailsSection.Personal(data.personal)) { props.onOpenFormToEdit(data, data.personal) }

            val personal = data.personal
            val ssn = personal.ssn
            // The message appears if the SSN input is null, empty or whitespace, or if the SSN
            // carries an error.
            if (ssn.input.isNullOrBlank() || ssn.error != null) {
                DesignSystemText(
                    text = stringResource(R.string.sg_error_ssn_required),
                    style = DesignSystemTypography.Style.Text3,
                    color = DesignSystemTypography.Color.Critical,
                )
            }

            // Both Spacers here get their height only from padding, which sets the gap between
            // sections.
            Spacer(modifier = Modifier.padding(top = 28.dp, bottom = 12.dp))
            VerifiableOverviewSections(PayoutDetailsSection.Address(data.address)) { props.onOpenFormToEdit(data, data.address) }

            Spacer(modifier = Modifier.padding(top = 28.dp, bottom = 12.dp))
            VerifiableOverviewSections(PayoutDetailsSection.Payout(data.bank)) { props.onOpenFormToEdit(data, data.bank) }

            Divider(modifier = Modifier.padding(vertical = 28.dp))
            // The terms view gets both the accepted flag from the data and the remembered state; the red error
            // follows the state, which turns on whenever the box is unchecked.
            StripeTermsAndConditionsView(
                startChecked = data.userAcceptsStripeTerms,
                errorState = showTermsError,
                onToggle = {
                    showTermsError.value = !it
                    props.onUserTogglesStripeAgreement(it)
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Both conditions must hold. For example, with terms accepted but ssn.error set,
                // the button stays disabled. Since the terms flag is read from data, the button
                // updates only when new props arrive after onUserTogglesStripeAgreement.
                val buttonEnabled = data.userAcceptsStripeTerms && data.personal.ssn.error == null
                // The click sends the data snapshot read during this composition to
                // onSaveAllForms.
                Button(
                    modifier = Modifier.padding(top = 32.dp, bottom = 24.dp),
                    onClick = {
                        props.onSaveAllForms(data)
                    },
                    enabled = buttonEnabled,
                    shape = RoundedCornerShape(8.dp),
                    content = `ComposableSingletons$VerifyPayoutComposablesKt`.lambda_1,
                )
            }
        }
    }
}

/**
 * Renders one section as a title, its text lines and a trailing arrow that calls openToEdit when
 * tapped.
 */
@Composable
public fun VerifiableOverviewSections(
    section: PayoutDetailsSection,
    openToEdit: () -> Unit,
) {

    val context = LocalContext.current
    // The section's lines can contain nulls, so the list is nullable and the loop below filters
    // them out.
    val itemsList = section.intoListableStrings(context = context)

    Column(modifier = Modifier.fillMaxWidth()) {
        DesignSystemText(
            modifier = Modifier.padding(bottom = 16.dp),
            text = stringResource(id = section.title),
            style = DesignSystemTypography.Style.Uppercase,
            color = DesignSystemTypography.Color.Tertiary
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                // Null lines are skipped, and only the first non-null line gets the headline
                // style. For example, [null, "A", "B"] shows "A" as Text2Strong Primary and "B" as
                // Text3 Secondary. Because indexOf finds the first equal value, a later line
                // repeating the headline text is styled as secondary.
                itemsList.forEachIndexed { index, line ->
                    if (line == null) return@forEachIndexed
                    // The first non-null line is shown as the section's headline
                    val firstItem = itemsList.first { it != null }
                    val itemIsBeginningOfList = index == itemsList.indexOf(firstItem)
                    DesignSystemText(
                        modifier = if (itemIsBeginningOfList) Modifier.padding() else Modifier,
                        text = line,
                        style = if (itemIsBeginningOfList) DesignSystemTypography.Style.Text2Strong else DesignSystemTypography.Style.Text3,
                        color = if (itemIsBeginningOfList) DesignSystemTypography.Color.Primary else DesignSystemTypography.Color.Secondary,
                    )
                }
            }

            // This column fills the width left after the text column and aligns to End, pushing
            // the arrow to the right edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                // The tap target is the icon itself, including its 6dp padding. The sg_menu_edit
                // string gives the icon a description for accessibility services.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(id = R.string.sg_menu_edit),
                    modifier = Modifier
                        .rotate(degrees = -0.45F)
                        .clickable(onClick = { openToEdit() })
                        .padding(6.dp),
                    tint = DesignSystemTheme.colors.iconSecondary,
                )
            }
        }
    }
}
