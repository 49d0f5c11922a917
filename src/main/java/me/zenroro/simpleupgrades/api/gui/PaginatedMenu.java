package me.zenroro.simpleupgrades.api.gui;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public abstract class PaginatedMenu extends Menu {

    /**
     * Pages start at 0.
     */
    protected int page = 0;
    /**
     * Stays 0 until checkMaxItemsPerPage runs.
     */
    protected int maxItemsPerPage;
    protected int index = 0;

    public PaginatedMenu(PlayerMenuUtility playerMenuUtility) {
        super(playerMenuUtility);
    }

    /**
     * Add the border to the menu
     *
     * @param isLeft         The left button in ItemStack
     * @param leftPosition   The left button position
     * @param isClose        The close button in ItemStack
     * @param closePosition  The close button position
     * @param isRight        The right button in ItemStack
     * @param rightPosition  The right button position
     * @param isBorder       The border in ItemStack
     * @param borderPosition A list with integers where the border needs
     *                       to be put
     * @param checkPageSize  Check if the page can handle more items
     */
    public void addMenuBorder(ItemStack isLeft, int leftPosition, ItemStack isClose, int closePosition,
                              ItemStack isRight, int rightPosition, ItemStack isBorder,
                              List<Integer> borderPosition, boolean checkPageSize) {
        // A disabled button leaves its slot empty, and that slot is later counted as free.
        if (isButtonEnabled(SlotType.LEFT_BUTTON)) {
            this.inventory.setItem(leftPosition, isLeft);
        }

        if (isButtonEnabled(SlotType.CLOSE_BUTTON)) {
            this.inventory.setItem(closePosition, isClose);
        }

        if (isButtonEnabled(SlotType.RIGHT_BUTTON)) {
            this.inventory.setItem(rightPosition, isRight);
        }

        if (isButtonEnabled(SlotType.BORDER)) {
            // The border only fills empty slots, so buttons placed above keep their positions.
            for (int index : borderPosition) {
                if (this.inventory.getItem(index) == null) {
                    this.inventory.setItem(index, isBorder);
                }
            }
        }

        // The overload below passes false so that counting waits until its back button is placed.
        if (checkPageSize) {
            checkMaxItemsPerPage();
        }
    }

    /**
     * Add the border to the menu
     *
     * @param isLeft         The left button in ItemStack
     * @param leftPosition   The left button position
     * @param isClose        The close button in ItemStack
     * @param closePosition  The close button position
     * @param isRight        The right button in ItemStack
     * @param rightPosition  The right button position
     * @param isBack         The back button in ItemStack
     * @param backPosition   The back button position
     * @param isBorder       The border in ItemStack
     * @param borderPosition A list with integers where the border needs
     *                       to be put
     */
    public void addMenuBorder(ItemStack isLeft, int leftPosition, ItemStack isClose, int closePosition,
                              ItemStack isRight, int rightPosition, ItemStack isBack, int backPosition,
                              ItemStack isBorder, List<Integer> borderPosition) {
        // Free slots are counted only after the back button is set, so its slot is not counted as
        // free.
        addMenuBorder(isLeft, leftPosition, isClose, closePosition, isRight, rightPosition, isBorder,
                borderPosition, false);

        if (isButtonEnabled(SlotType.BACK_BUTTON)) {
            this.inventory.setItem(backPosition, isBack);
        }

        checkMaxItemsPerPage();
    }

    /**
     * Count the free slots in the menu
     */
    public void checkMaxItemsPerPage() {
        // Counts empty slots; for example, a 54-slot menu with 20 fixed items gives 34. Run it
        // after fixed items are placed and before page items are added.
        int freeSlots = 0;

        for (ItemStack slotItem : this.inventory.getContents()) {
            if (slotItem == null) {
                freeSlots++;
            }
        }

        this.maxItemsPerPage = freeSlots;
    }

    /**
     * @return The max number of items per page
     */
    public int getMaxItemsPerPage() {
        return this.maxItemsPerPage;
    }

    /**
     * @param value The page to add or remove from the current page, use
     *              positive or negative value to change the page correctly.
     */
    public void changePage(int value) {
        // There is no bounds check, so the page can go below 0 or past the last page unless
        // callers check.
        this.page += value;
    }
}
