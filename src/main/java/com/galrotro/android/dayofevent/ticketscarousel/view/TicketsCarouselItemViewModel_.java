/*
 * Describes one full-width row of a ticket carousel for an Epoxy list. Chained setters store a
 * ticket, its group, display mode, colors, text cells, two flags, a background color and three
 * click callbacks, and bind copies them onto a TicketsCarouselItemView created in code. When a
 * recycled view is rebound with a previous model of this class, only values that differ are
 * pushed. handlePostBind then runs the optional bound listener and calls onChanged on the view.
 * equals and hashCode cover the same fields as that diff, while unbind and reset clear callbacks
 * so views and models can be reused.
 */
package com.galrotro.android.dayofevent.ticketscarousel.view;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.core.Colors;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Implements the builder interface, so every setter here returns this same model and calls can be
 * chained before the model is added to a list.
 */
public class TicketsCarouselItemViewModel_ extends EpoxyModel<TicketsCarouselItemView> implements GeneratedModel<TicketsCarouselItemView>, TicketsCarouselItemViewModelBuilder {
    /**
     * Optional lifecycle listeners, each set by the matching on... method; equals and hashCode
     * only look at whether each one is present.
     */
    private OnModelBoundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bits 0 to 4 are set by textCellData, ticket, ticketGroup, displayMode and colors
     * respectively; the other setters leave it alone and reset clears it.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(11);
    private List<CarouselCellTextView.Model> textCellData_ticketsCarouselItemViewState;
    private EventTicket ticket_EventTicket;
    private EventTicketGroup ticketGroup_EventTicketGroup;
    private EventTicketGroup.DisplayMode displayMode_EventTicketGroup_DisplayMode;
    private Colors colors_Colors;
    /**
     * These initial values are the same ones reset restores, so a reset model equals a freshly
     * built one apart from the state kept by the superclass.
     */
    private String backgroundColor_String = null;
    private boolean brightnessModeEnabled_boolean = false;
    private boolean cached_boolean = false;
    private Function1<? super EventTicket, Unit> ticketClickListener_Function1 = null;
    private Function1<? super EventTicketGroup, Unit> infoClickListener_Function1 = null;
    private Function0<Unit> availableOfflineClickListener_Function0 = null;

    @Override
    @NonNull
    public TicketsCarouselItemView buildView(@NonNull ViewGroup parent) {
        // Built from the parent's context with no layout resource, which is why layout and
        // getDefaultLayout below throw. The parameters make the row fill the parent's width and
        // wrap its content's height.
        TicketsCarouselItemView view = new TicketsCarouselItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(@NonNull TicketsCarouselItemView view) {
        // Runs the superclass bind before any setter, then pushes all eleven values
        // unconditionally, including nulls, so a recycled view shows nothing left over from its
        // last model.
        super.bind(view);
        view.setInfoClickListener(infoClickListener_Function1);
        view.setBrightnessModeEnabled(brightnessModeEnabled_boolean);
        view.setAvailableOfflineClickListener(availableOfflineClickListener_Function0);
        view.setBackgroundColor(backgroundColor_String);
        view.setDisplayMode(displayMode_EventTicketGroup_DisplayMode);
        view.setCached(cached_boolean);
        view.setTicketGroup(ticketGroup_EventTicketGroup);
        view.setTicketClickListener(ticketClickListener_Function1);
        view.setColors(colors_Colors);
        view.setTicket(ticket_EventTicket);
        view.setTextCellData(textCellData_ticketsCarouselItemViewState);
    }

    @Override
    public void bind(@NonNull TicketsCarouselItemView view, @NonNull EpoxyModel previousModel) {
        // A previous model of another class gives no field values to diff against, so the full
        // bind is used instead.
        if (!(previousModel instanceof TicketsCarouselItemViewModel_)) {
            bind(view);
            return;
        }
        TicketsCarouselItemViewModel_ that = (TicketsCarouselItemViewModel_) previousModel;
        super.bind(view);
        // The three callbacks are compared only by whether they are set, the same way equals
        // treats them. Replacing one non-null callback with another non-null one does not call the
        // setter here.
        if ((infoClickListener_Function1 == null) != (that.infoClickListener_Function1 == null)) {
            view.setInfoClickListener(infoClickListener_Function1);
        }
        if (brightnessModeEnabled_boolean != that.brightnessModeEnabled_boolean) {
            view.setBrightnessModeEnabled(brightnessModeEnabled_boolean);
        }
        if ((availableOfflineClickListener_Function0 == null) != (that.availableOfflineClickListener_Function0 == null)) {
            view.setAvailableOfflineClickListener(availableOfflineClickListener_Function0);
        }
        // Null-aware comparison: with a null current value the setter runs only if the previous
        // value was non-null. For example, changing from "#FFF" to null pushes null, while null to
        // null pushes nothing.
        if (backgroundColor_String != null ? !backgroundColor_String.equals(that.backgroundColor_String) : that.backgroundColor_String != null) {
            view.setBackgroundColor(backgroundColor_String);
        }
        if (displayMode_EventTicketGroup_DisplayMode != null ? !displayMode_EventTicketGroup_DisplayMode.equals(that.displayMode_EventTicketGroup_DisplayMode) : that.displayMode_EventTicketGroup_DisplayMode != null) {
            view.setDisplayMode(displayMode_EventTicketGroup_DisplayMode);
        }
        if (cached_boolean != that.cached_boolean) {
            view.setCached(cached_boolean);
        }
        if (ticketGroup_EventTicketGroup != null ? !ticketGroup_EventTicketGroup.equals(that.ticketGroup_EventTicketGroup) : that.ticketGroup_EventTicketGroup != null) {
            view.setTicketGroup(ticketGroup_EventTicketGroup);
        }
        if ((ticketClickListener_Function1 == null) != (that.ticketClickListener_Function1 == null)) {
            view.setTicketClickListener(ticketClickListener_Function1);
        }
        if (colors_Colors != null ? !colors_Colors.equals(that.colors_Colors) : that.colors_Colors != null) {
            view.setColors(colors_Colors);
        }
        // Object fields such as the ticket rely on their own equals, so a ticket that compares
        // equal to the previous one is not set again.
        if (ticket_EventTicket != null ? !ticket_EventTicket.equals(that.ticket_EventTicket) : that.ticket_EventTicket != null) {
            view.setTicket(ticket_EventTicket);
        }
        if (textCellData_ticketsCarouselItemViewState != null ? !textCellData_ticketsCarouselItemViewState.equals(that.textCellData_ticketsCarouselItemViewState) : that.textCellData_ticketsCarouselItemViewState != null) {
            view.setTextCellData(textCellData_ticketsCarouselItemViewState);
        }
    }

    @Override
    public void handlePostBind(@NonNull final TicketsCarouselItemView object, int position) {
        // Runs after the bind setters, and the bound listener fires before onChanged is called on
        // the view, so the listener sees the view with every value already set.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        object.onChanged();
    }

    @Override
    public TicketsCarouselItemViewModel_ onBind(
            OnModelBoundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> listener) {
        // Every setter calls onMutation before it assigns, which lets Epoxy check whether the
        // model is still allowed to change at that point.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(@NonNull TicketsCarouselItemView view) {
        // The unbound listener still sees the view with its callbacks attached, because they are
        // cleared only after it runs. Clearing them keeps a recycled view from calling back into
        // the model that was bound before.
        super.unbind(view);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
        view.setTicketClickListener(null);
        view.setInfoClickListener(null);
        view.setAvailableOfflineClickListener(null);
    }

    @Override
    public TicketsCarouselItemViewModel_ onUnbind(
            OnModelUnboundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, @NonNull TicketsCarouselItemView view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public TicketsCarouselItemViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, @NonNull TicketsCarouselItemView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public TicketsCarouselItemViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Adds a list of text data to display
     */
    @Override
    public TicketsCarouselItemViewModel_ textCellData(List<CarouselCellTextView.Model> textCellData) {
        // Marks bit 0 in the assigned-attributes set and stores the list as given; the list itself
        // is not copied here.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.textCellData_ticketsCarouselItemViewState = textCellData;
        return this;
    }

    public List<CarouselCellTextView.Model> textCellData() {
        return textCellData_ticketsCarouselItemViewState;
    }

    /**
     * Sets the given EventTicket on the model.
     */
    @Override
    public TicketsCarouselItemViewModel_ ticket(EventTicket ticket) {
        // Marks bit 1; the stored ticket takes part in equals and in the diffing bind.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.ticket_EventTicket = ticket;
        return this;
    }

    public EventTicket ticket() {
        return ticket_EventTicket;
    }

    /**
     * Sets the given EventTicketGroup on the model
     */
    @Override
    public TicketsCarouselItemViewModel_ ticketGroup(EventTicketGroup ticketGroup) {
        // Marks bit 2; the same group value reaches the view through setTicketGroup on bind.
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.ticketGroup_EventTicketGroup = ticketGroup;
        return this;
    }

    public EventTicketGroup ticketGroup() {
        return ticketGroup_EventTicketGroup;
    }

    /**
     * Sets the given DisplayMode on the model
     */
    @Override
    public TicketsCarouselItemViewModel_ displayMode(EventTicketGroup.DisplayMode displayMode) {
        // Marks bit 3; a null mode is allowed and is pushed to the view as null.
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.displayMode_EventTicketGroup_DisplayMode = displayMode;
        return this;
    }

    public EventTicketGroup.DisplayMode displayMode() {
        return displayMode_EventTicketGroup_DisplayMode;
    }

    @Override
    public TicketsCarouselItemViewModel_ colors(Colors colors) {
        // Marks bit 4, the last bit any setter in this class sets.
        assignedAttributes_epoxyGeneratedModel.set(4);
        onMutation();
        this.colors_Colors = colors;
        return this;
    }

    public Colors colors() {
        return colors_Colors;
    }

    @Override
    public TicketsCarouselItemViewModel_ backgroundColor(String backgroundColor) {
        // Unlike the five setters above, this one and the ones after it do not mark a bit in the
        // assigned-attributes set.
        onMutation();
        this.backgroundColor_String = backgroundColor;
        return this;
    }

    public String backgroundColor() {
        return backgroundColor_String;
    }

    @Override
    public TicketsCarouselItemViewModel_ brightnessModeEnabled(boolean brightnessModeEnabled) {
        onMutation();
        this.brightnessModeEnabled_boolean = brightnessModeEnabled;
        return this;
    }

    public boolean brightnessModeEnabled() {
        return brightnessModeEnabled_boolean;
    }

    @Override
    public TicketsCarouselItemViewModel_ cached(boolean cached) {
        onMutation();
        this.cached_boolean = cached;
        return this;
    }

    public boolean cached() {
        return cached_boolean;
    }

    @Override
    public TicketsCarouselItemViewModel_ ticketClickListener(
            Function1<? super EventTicket, Unit> ticketClickListener) {
        // Only the presence of this callback affects equals and the diffing bind, so swapping it
        // for another non-null callback leaves an equal model.
        onMutation();
        this.ticketClickListener_Function1 = ticketClickListener;
        return this;
    }

    public Function1<? super EventTicket, Unit> ticketClickListener() {
        return ticketClickListener_Function1;
    }

    @Override
    public TicketsCarouselItemViewModel_ infoClickListener(Function1<? super EventTicketGroup, Unit> infoClickListener) {
        onMutation();
        this.infoClickListener_Function1 = infoClickListener;
        return this;
    }

    public Function1<? super EventTicketGroup, Unit> infoClickListener() {
        return infoClickListener_Function1;
    }

    @Override
    public TicketsCarouselItemViewModel_ availableOfflineClickListener(
            Function0<Unit> availableOfflineClickListener) {
        onMutation();
        this.availableOfflineClickListener_Function0 = availableOfflineClickListener;
        return this;
    }

    public Function0<Unit> availableOfflineClickListener() {
        return availableOfflineClickListener_Function0;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(long id) {
        // Each id overload passes its arguments to the superclass unchanged and returns this
        // model, so chaining works with any of the id forms.
        super.id(id);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ layout(@LayoutRes int layoutRes) {
        // Always throws, because the view is built in code by buildView and never inflated from a
        // resource.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public TicketsCarouselItemViewModel_ spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        // Passes the callback to the superclass. The stored callback is not consulted by
        // getSpanSize in this class.
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public TicketsCarouselItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Throws for the same reason as layout, since no layout resource is ever used.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the whole row of a grid. For example, with totalSpanCount 3 at any
        // position the result is 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns 0 rather than a layout id, because getDefaultLayout throws instead of returning
        // one.
        return 0;
    }

    @Override
    public TicketsCarouselItemViewModel_ reset() {
        // Clears listeners, assigned bits and every field back to its initial value before the
        // superclass reset runs, so a reused model carries nothing from an earlier use.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        this.textCellData_ticketsCarouselItemViewState = null;
        this.ticket_EventTicket = null;
        this.ticketGroup_EventTicketGroup = null;
        this.displayMode_EventTicketGroup_DisplayMode = null;
        this.colors_Colors = null;
        this.backgroundColor_String = null;
        this.brightnessModeEnabled_boolean = false;
        this.cached_boolean = false;
        this.ticketClickListener_Function1 = null;
        this.infoClickListener_Function1 = null;
        this.availableOfflineClickListener_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TicketsCarouselItemView object,
            final int position) {
    }

    @Override
    public boolean equals(Object o) {
        // Checks type and superclass state first, then compares fields in declaration order and
        // returns false at the first one that differs.
        if (this == o) {
            return true;
        }
        if (!(o instanceof TicketsCarouselItemViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TicketsCarouselItemViewModel_ that = (TicketsCarouselItemViewModel_) o;
        // Listeners count as equal when both are set or both are null, whatever their identity,
        // which matches how bind decides whether to push them.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (textCellData_ticketsCarouselItemViewState != null ? !textCellData_ticketsCarouselItemViewState.equals(that.textCellData_ticketsCarouselItemViewState) : that.textCellData_ticketsCarouselItemViewState != null) {
            return false;
        }
        if (ticket_EventTicket != null ? !ticket_EventTicket.equals(that.ticket_EventTicket) : that.ticket_EventTicket != null) {
            return false;
        }
        if (ticketGroup_EventTicketGroup != null ? !ticketGroup_EventTicketGroup.equals(that.ticketGroup_EventTicketGroup) : that.ticketGroup_EventTicketGroup != null) {
            return false;
        }
        if (displayMode_EventTicketGroup_DisplayMode != null ? !displayMode_EventTicketGroup_DisplayMode.equals(that.displayMode_EventTicketGroup_DisplayMode) : that.displayMode_EventTicketGroup_DisplayMode != null) {
            return false;
        }
        if (colors_Colors != null ? !colors_Colors.equals(that.colors_Colors) : that.colors_Colors != null) {
            return false;
        }
        if (backgroundColor_String != null ? !backgroundColor_String.equals(that.backgroundColor_String) : that.backgroundColor_String != null) {
            return false;
        }
        if (brightnessModeEnabled_boolean != that.brightnessModeEnabled_boolean) {
            return false;
        }
        if (cached_boolean != that.cached_boolean) {
            return false;
        }
        if ((ticketClickListener_Function1 == null) != (that.ticketClickListener_Function1 == null)) {
            return false;
        }
        if ((infoClickListener_Function1 == null) != (that.infoClickListener_Function1 == null)) {
            return false;
        }
        if ((availableOfflineClickListener_Function0 == null) != (that.availableOfflineClickListener_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a base-31 running hash. Listeners contribute 1 if set and 0 if
        // not, so two models that are equal under equals also get the same hash. For example, with
        // a super hash h and only the bound listener set, the first step gives 31*h + 1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (textCellData_ticketsCarouselItemViewState != null ? textCellData_ticketsCarouselItemViewState.hashCode() : 0);
        result = 31 * result + (ticket_EventTicket != null ? ticket_EventTicket.hashCode() : 0);
        result = 31 * result + (ticketGroup_EventTicketGroup != null ? ticketGroup_EventTicketGroup.hashCode() : 0);
        result = 31 * result + (displayMode_EventTicketGroup_DisplayMode != null ? displayMode_EventTicketGroup_DisplayMode.hashCode() : 0);
        result = 31 * result + (colors_Colors != null ? colors_Colors.hashCode() : 0);
        result = 31 * result + (backgroundColor_String != null ? backgroundColor_String.hashCode() : 0);
        result = 31 * result + (brightnessModeEnabled_boolean ? 1 : 0);
        result = 31 * result + (cached_boolean ? 1 : 0);
        result = 31 * result + (ticketClickListener_Function1 != null ? 1 : 0);
        result = 31 * result + (infoClickListener_Function1 != null ? 1 : 0);
        result = 31 * result + (availableOfflineClickListener_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the data fields followed by the superclass text; the listeners and callbacks are
        // left out.
        return "TicketsCarouselItemViewModel_{" +
                "textCellData_List=" + textCellData_ticketsCarouselItemViewState +
                ", ticket_EventTicket=" + ticket_EventTicket +
                ", ticketGroup_EventTicketGroup=" + ticketGroup_EventTicketGroup +
                ", displayMode_DisplayMode=" + displayMode_EventTicketGroup_DisplayMode +
                ", colors_Colors=" + colors_Colors +
                ", backgroundColor_String=" + backgroundColor_String +
                ", brightnessModeEnabled_Boolean=" + brightnessModeEnabled_boolean +
                ", cached_Boolean=" + cached_boolean +
                "}" + super.toString();
    }
}
