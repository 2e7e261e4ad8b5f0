/*
 * libcheckersEngine: the native side of dorvebex.games.turnBasedGames.checkers.CheckersEngine.
 *
 * Legal moves of every rule (flags read from the project's RuleConfig), game end, and the
 * computer's moves: an iterative-deepening alpha-beta search on material and advancement, run on
 * the engine's own thread (runEngine) or, when a move is needed at once, on the caller's.
 *
 * Board: row-major, index = N*row + col; -1 empty, 0/1 man/king of player 0 (moves towards row
 * N-1), 2/3 man/king of player 1. A move is a path: the start square, then each landing square,
 * each as x<<4 | y (x = column, y = row).
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <time.h>

#define MAX_SQ 100
#define MAX_PATH 24
#define MAX_MOVES 256
#define WIN_SCORE 0x60000000
#define MAN_VALUE 1000
#define KING_VALUE 3000
#define ADVANCE_VALUE 20
#define SEARCH_MILLIS 800
#define MAX_DEPTH 64

enum { OCC_EMPTY_ON_RIGHT, OCC_EMPTY_ON_LEFT, OCC_FULL };
enum { RESULT_NONE = 0, RESULT_LOSE = 3 };

typedef struct {
    int n, occupation;
    int manEatBack, flyingKings, manEatKing, promoteOnPass, mandatoryTake, priorityLongest, priorityKing;
} Rules;

typedef struct {
    signed char sq[MAX_SQ];
    int toMove;
} Position;

typedef struct {
    unsigned char path[MAX_PATH];   /* board indexes: start, then each landing square */
    int len, captures, byKing;
} Move;

typedef struct {
    Move moves[MAX_MOVES];
    int count;
} MoveList;

static Rules rules;
static Position current;
static int level = 100;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t changed = PTHREAD_COND_INITIALIZER;
static unsigned serial;                 /* changes with every new position */
static int wantSearch, searching, paused, quit;
static volatile int abortSearch;
static int haveResult;                  /* bestMove/bestScore belong to position 'serial' */
static Move bestMove;
static int bestScore, lastScore;

/* ---------------------------------------------------------------- rules and moves */

static int isOwn(int piece, int side) { return piece >= 0 && piece / 2 == side; }
static int isKing(int piece) { return piece >= 0 && (piece & 1); }
static int forward(int side) { return side == 0 ? 1 : -1; }
static int lastRow(int side) { return side == 0 ? rules.n - 1 : 0; }

/* the four line directions of the board: diagonals, or rows and columns on a full board */
static void lineDirs(int dr[4], int dc[4])
{
    static const int diagR[4] = { 1, 1, -1, -1 }, diagC[4] = { 1, -1, 1, -1 };
    static const int orthR[4] = { 1, -1, 0, 0 }, orthC[4] = { 0, 0, 1, -1 };
    int full = rules.occupation == OCC_FULL;
    memcpy(dr, full ? orthR : diagR, sizeof(diagR));
    memcpy(dc, full ? orthC : diagC, sizeof(diagC));
}

/* may a man of 'side' go (capture or step) in direction (dr, dc)? */
static int manMayGo(int side, int dr, int capture)
{
    if (dr == forward(side)) return 1;
    if (dr == 0) return 1;      /* sideways: only full boards have dr == 0 */
    return capture && rules.manEatBack;
}

static int onBoard(int r, int c) { return r >= 0 && c >= 0 && r < rules.n && c < rules.n; }

static void addMove(MoveList *list, const unsigned char *path, int len, int captures, int byKing)
{
    if (list->count >= MAX_MOVES) return;
    Move *m = &list->moves[list->count++];
    memcpy(m->path, path, len);
    m->len = len;
    m->captures = captures;
    m->byKing = byKing;
}

/* depth-first search of the jumps from 'at'; taken pieces stay on the board until the move ends */
static int jumps(const Position *p, int side, int at, int king, int startedKing,
                 unsigned char *path, int len, char *taken, int captures, MoveList *list)
{
    int dr[4], dc[4], found = 0;
    lineDirs(dr, dc);
    if (len >= MAX_PATH) return 0;
    for (int d = 0; d < 4; d++) {
        if (!king && !manMayGo(side, dr[d], 1)) continue;
        int r = at / rules.n + dr[d], c = at % rules.n + dc[d];
        if (king && rules.flyingKings)
            while (onBoard(r, c) && p->sq[r * rules.n + c] < 0) { r += dr[d]; c += dc[d]; }
        if (!onBoard(r, c)) continue;
        int victim = r * rules.n + c, piece = p->sq[victim];
        if (piece < 0 || isOwn(piece, side) || taken[victim]) continue;
        if (!king && isKing(piece) && !rules.manEatKing) continue;
        for (r += dr[d], c += dc[d]; onBoard(r, c) && p->sq[r * rules.n + c] < 0; r += dr[d], c += dc[d]) {
            int land = r * rules.n + c;
            int nowKing = king || (rules.promoteOnPass && r == lastRow(side));
            found = 1;
            taken[victim] = 1;
            path[len] = (unsigned char)land;
            if (!jumps(p, side, land, nowKing, startedKing, path, len + 1, taken, captures + 1, list))
                addMove(list, path, len + 1, captures + 1, startedKing);
            taken[victim] = 0;
            if (!(king && rules.flyingKings)) break;
        }
    }
    return found;
}

static void steps(const Position *p, int side, int from, MoveList *list)
{
    int dr[4], dc[4], king = isKing(p->sq[from]);
    unsigned char path[2] = { (unsigned char)from, 0 };
    lineDirs(dr, dc);
    for (int d = 0; d < 4; d++) {
        if (!king && !manMayGo(side, dr[d], 0)) continue;
        int r = from / rules.n + dr[d], c = from % rules.n + dc[d];
        for (; onBoard(r, c) && p->sq[r * rules.n + c] < 0; r += dr[d], c += dc[d]) {
            path[1] = (unsigned char)(r * rules.n + c);
            addMove(list, path, 2, 0, king);
            if (!(king && rules.flyingKings)) break;
        }
    }
}

static void generate(const Position *p, MoveList *list)
{
    int side = p->toMove, squares = rules.n * rules.n;
    Position work = *p;
    char taken[MAX_SQ];
    unsigned char path[MAX_PATH];
    list->count = 0;
    memset(taken, 0, sizeof(taken));
    for (int s = 0; s < squares; s++) {
        if (!isOwn(p->sq[s], side)) continue;
        work.sq[s] = -1;        /* the moving piece leaves its square */
        path[0] = (unsigned char)s;
        jumps(&work, side, s, isKing(p->sq[s]), isKing(p->sq[s]), path, 1, taken, 0, list);
        work.sq[s] = p->sq[s];
    }
    if (list->count > 0 && rules.mandatoryTake) {
        int most = 0, anyKing = 0, kept = 0;
        for (int i = 0; i < list->count; i++) if (list->moves[i].captures > most) most = list->moves[i].captures;
        for (int i = 0; i < list->count; i++) {
            Move *m = &list->moves[i];
            if (rules.priorityLongest && m->captures < most) continue;
            list->moves[kept++] = *m;
        }
        list->count = kept;
        for (int i = 0; i < list->count; i++) anyKing |= list->moves[i].byKing;
        if (rules.priorityKing && anyKing) {
            kept = 0;
            for (int i = 0; i < list->count; i++)
                if (list->moves[i].byKing) list->moves[kept++] = list->moves[i];
            list->count = kept;
        }
        return;
    }
    for (int s = 0; s < squares; s++)
        if (isOwn(p->sq[s], side)) steps(p, side, s, list);
}

/* the same as CheckersBoardView.applyMoveToGameStatus */
static void play(Position *p, const Move *m)
{
    int piece = p->sq[m->path[0]], n = rules.n;
    p->sq[m->path[0]] = -1;
    for (int i = 1; i < m->len; i++) {
        int r = m->path[i - 1] / n, c = m->path[i - 1] % n, tr = m->path[i] / n, tc = m->path[i] % n;
        int dr = (tr > r) - (tr < r), dc = (tc > c) - (tc < c);
        for (r += dr, c += dc; r != tr || c != tc; r += dr, c += dc) p->sq[r * n + c] = -1;
        if (rules.promoteOnPass && !isKing(piece) && tr == lastRow(piece / 2)) piece++;
    }
    int end = m->path[m->len - 1];
    if (!isKing(piece) && end / n == lastRow(piece / 2)) piece++;
    p->sq[end] = (signed char)piece;
    p->toMove = 1 - p->toMove;
}

/* ---------------------------------------------------------------- search */

static int evaluate(const Position *p, int side)
{
    int score = 0;
    for (int s = 0; s < rules.n * rules.n; s++) {
        int piece = p->sq[s];
        if (piece < 0) continue;
        int owner = piece / 2, row = s / rules.n;
        int advance = owner == 0 ? row : rules.n - 1 - row;
        int value = isKing(piece) ? KING_VALUE : MAN_VALUE + advance * ADVANCE_VALUE;
        score += owner == side ? value : -value;
    }
    return score;
}

static struct timespec searchStart;
static long nodes;

static long elapsedMillis(void)
{
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return (now.tv_sec - searchStart.tv_sec) * 1000 + (now.tv_nsec - searchStart.tv_nsec) / 1000000;
}

static int outOfTime(void)
{
    if ((++nodes & 1023) == 0 && elapsedMillis() > SEARCH_MILLIS) abortSearch = 1;
    return abortSearch;
}

static int negamax(const Position *p, int depth, int ply, int alpha, int beta)
{
    MoveList list;
    generate(p, &list);
    if (list.count == 0) return -(WIN_SCORE - ply);
    /* past the depth, forced captures are played out before the position is judged */
    if (depth <= 0 && (list.moves[0].captures == 0 || !rules.mandatoryTake || ply >= MAX_DEPTH))
        return evaluate(p, p->toMove);
    for (int i = 0; i < list.count; i++) {
        Position next = *p;
        play(&next, &list.moves[i]);
        int score = -negamax(&next, depth - 1, ply + 1, -beta, -alpha);
        if (outOfTime()) return 0;
        if (score > alpha) alpha = score;
        if (alpha >= beta) break;
    }
    return alpha;
}

/* iterative deepening to the level's depth; the last finished depth gives the move */
static int search(const Position *p, Move *best, int *score)
{
    MoveList list;
    int maxDepth = 1 + level / 10;
    generate(p, &list);
    if (list.count == 0) return 0;
    *best = list.moves[0];
    *score = evaluate(p, p->toMove);
    clock_gettime(CLOCK_MONOTONIC, &searchStart);
    nodes = 0;
    for (int depth = 1; depth <= maxDepth && depth < MAX_DEPTH; depth++) {
        int alpha = -WIN_SCORE - 1, bestAt = 0;
        for (int i = 0; i < list.count; i++) {
            Position next = *p;
            play(&next, &list.moves[i]);
            int value = -negamax(&next, depth - 1, 1, -WIN_SCORE - 1, -alpha);
            if (abortSearch) break;
            if (value > alpha) { alpha = value; bestAt = i; }
        }
        if (abortSearch) break;
        *best = list.moves[bestAt];
        *score = alpha;
        /* searching the best move first makes the next depth cut more */
        Move first = list.moves[0]; list.moves[0] = list.moves[bestAt]; list.moves[bestAt] = first;
        if (alpha >= WIN_SCORE - MAX_DEPTH || alpha <= -(WIN_SCORE - MAX_DEPTH)) break;
    }
    return 1;
}

/* runs a search of the current position with the lock held; the lock is let go while it runs */
static void searchCurrent(void)
{
    Position p = current;
    unsigned searched = serial;
    Move move;
    int score, found;
    searching = 1;
    abortSearch = 0;
    pthread_mutex_unlock(&lock);
    found = search(&p, &move, &score);
    pthread_mutex_lock(&lock);
    searching = 0;
    if (searched == serial && !(abortSearch && !found)) {
        haveResult = found;
        bestMove = move;
        bestScore = lastScore = found ? score : -WIN_SCORE;
    }
    pthread_cond_broadcast(&changed);
}

/* ---------------------------------------------------------------- JNI helpers */

/* one move as MovePath(byte[]) reads it: its length byte (1 + squares), then x<<4 | y a square */
static int moveBytes(const Move *m, jbyte *bytes)
{
    bytes[0] = (jbyte)(m->len + 1);
    for (int i = 0; i < m->len; i++)
        bytes[i + 1] = (jbyte)(((m->path[i] % rules.n) << 4) | (m->path[i] / rules.n));
    return m->len + 1;
}

static jbyteArray pathBytes(JNIEnv *env, const Move *m)
{
    jbyte bytes[MAX_PATH + 1];
    int len = moveBytes(m, bytes);
    jbyteArray result = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, result, 0, len, bytes);
    return result;
}

static int callBool(JNIEnv *env, jobject obj, const char *name)
{
    jmethodID id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()Z");
    return (*env)->CallBooleanMethod(env, obj, id);
}

/* the standard rules' RuleConfig, from the project's rule classes */
static jobject standardRules(JNIEnv *env, jint ruleId)
{
    jclass ruleClass = (*env)->FindClass(env, "dorvebex/games/turnBasedGames/checkers/CheckersRule");
    jclass providerClass = (*env)->FindClass(env, "dorvebex/games/turnBasedGames/checkers/rules/RulesProvider");
    jobject rule = (*env)->CallStaticObjectMethod(env, ruleClass,
            (*env)->GetStaticMethodID(env, ruleClass, "getRule", "(I)Ldorvebex/games/turnBasedGames/checkers/CheckersRule;"), ruleId);
    jobject provider = (*env)->CallStaticObjectMethod(env, providerClass,
            (*env)->GetStaticMethodID(env, providerClass, "instance",
                "(Ldorvebex/games/turnBasedGames/checkers/CheckersRule;Ldorvebex/games/turnBasedGames/activity/BaseActivity;)Ldorvebex/games/turnBasedGames/checkers/rules/RulesProvider;"),
            rule, NULL);
    return (*env)->CallObjectMethod(env, provider,
            (*env)->GetMethodID(env, providerClass, "getRuleDescription", "()Ldorvebex/games/turnBasedGames/checkers/RuleConfig;"));
}

static void readRules(JNIEnv *env, jobject rc)
{
    jclass cls = (*env)->GetObjectClass(env, rc);
    jobject occupation = (*env)->CallObjectMethod(env, rc,
            (*env)->GetMethodID(env, cls, "boardOccupation", "()Ldorvebex/games/turnBasedGames/checkers/BoardOccupation;"));
    rules.n = (*env)->CallByteMethod(env, rc, (*env)->GetMethodID(env, cls, "numEdgeCases", "()B"));
    rules.occupation = (*env)->CallIntMethod(env, occupation,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, occupation), "ordinal", "()I"));
    rules.manEatBack = callBool(env, rc, "manEatBack");
    rules.flyingKings = callBool(env, rc, "flyingKings");
    rules.manEatKing = callBool(env, rc, "manEatKing");
    rules.promoteOnPass = callBool(env, rc, "promoteOnPass");
    rules.mandatoryTake = callBool(env, rc, "mandatoryTake");
    rules.priorityLongest = callBool(env, rc, "isPriorityTakeLongest");
    rules.priorityKing = callBool(env, rc, "isPriorityTakeByKing");
}

/* a new position: any search of the old one no longer counts */
static void newPosition(void)
{
    serial++;
    haveResult = 0;
    abortSearch = 1;
    pthread_cond_broadcast(&changed);
}

/* ---------------------------------------------------------------- native methods */

#define ENGINE(name) Java_dorvebex_games_turnBasedGames_checkers_CheckersEngine_##name

JNIEXPORT void JNICALL ENGINE(createNativeEngine)(JNIEnv *env, jobject self, jint ruleId, jobject rc, jstring egtbPath)
{
    /* no endgame databases ship: egtbPath is not read */
    readRules(env, rc != NULL ? rc : standardRules(env, ruleId));
    pthread_mutex_lock(&lock);
    memset(&current, -1, sizeof(current.sq));
    current.toMove = 0;
    wantSearch = paused = quit = 0;
    newPosition();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(prepareNativeEngine)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    paused = 0;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(runEngine)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    while (!quit) {
        if (wantSearch && !paused && !haveResult && !searching)
            searchCurrent();
        else
            pthread_cond_wait(&changed, &lock);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(exits)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    quit = 1;
    abortSearch = 1;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setStatus)(JNIEnv *env, jobject self, jobject status, jint command)
{
    jclass cls = (*env)->GetObjectClass(env, status);
    jbyteArray board = (jbyteArray)(*env)->GetObjectField(env, status, (*env)->GetFieldID(env, cls, "m_vnBoard", "[B"));
    jbyte toMove = (*env)->GetByteField(env, status, (*env)->GetFieldID(env, cls, "m_nPlayerToMove", "B"));
    pthread_mutex_lock(&lock);
    (*env)->GetByteArrayRegion(env, board, 0, rules.n * rules.n, (jbyte *)current.sq);
    current.toMove = toMove;
    newPosition();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(changePlayerToMove)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    current.toMove = 1 - current.toMove;
    newPosition();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setComputing)(JNIEnv *env, jobject self, jboolean computing, jboolean useOpening)
{
    pthread_mutex_lock(&lock);
    wantSearch = computing;
    if (!computing && searching) abortSearch = 1;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setPause)(JNIEnv *env, jobject self, jboolean pause, jboolean computeMove)
{
    pthread_mutex_lock(&lock);
    paused = pause;
    if (pause && searching) abortSearch = 1;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setNativeLevel)(JNIEnv *env, jobject self, jint newLevel)
{
    pthread_mutex_lock(&lock);
    level = newLevel;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jbyteArray JNICALL ENGINE(internalComputeMoveList)(JNIEnv *env, jobject self)
{
    static MoveList list;
    static jbyte bytes[2 + MAX_MOVES * (MAX_PATH + 1)];
    int used = 2;
    pthread_mutex_lock(&lock);
    generate(&current, &list);
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < list.count; i++)
        used += moveBytes(&list.moves[i], bytes + used);
    bytes[0] = (jbyte)(used & 0xFF);
    bytes[1] = (jbyte)(used >> 8);
    jbyteArray result = (*env)->NewByteArray(env, used);
    (*env)->SetByteArrayRegion(env, result, 0, used, bytes);
    return result;
}

JNIEXPORT jint JNICALL ENGINE(checkWinDrawLose)(JNIEnv *env, jobject self, jboolean hasMoves)
{
    return hasMoves ? RESULT_NONE : RESULT_LOSE;
}

JNIEXPORT jbyteArray JNICALL ENGINE(internalGetBestMoveIfPresent)(JNIEnv *env, jobject self)
{
    Move move;
    int found;
    pthread_mutex_lock(&lock);
    found = haveResult;
    move = bestMove;
    pthread_mutex_unlock(&lock);
    return found ? pathBytes(env, &move) : NULL;
}

JNIEXPORT jbyteArray JNICALL ENGINE(internalGetMove)(JNIEnv *env, jobject self)
{
    Move move;
    int found;
    pthread_mutex_lock(&lock);
    while (!haveResult) {
        if (searching)
            pthread_cond_wait(&changed, &lock);
        else {
            searchCurrent();
            if (!haveResult) break;     /* the position changed meanwhile: no move for it */
        }
    }
    found = haveResult;
    move = bestMove;
    pthread_mutex_unlock(&lock);
    return found ? pathBytes(env, &move) : NULL;
}

JNIEXPORT jint JNICALL ENGINE(getCurrentScore)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    int score = lastScore;
    pthread_mutex_unlock(&lock);
    return score;
}

JNIEXPORT jboolean JNICALL ENGINE(isDrawAcceptable)(JNIEnv *env, jobject self, jint side)
{
    pthread_mutex_lock(&lock);
    int ahead = evaluate(&current, side) > 0;
    pthread_mutex_unlock(&lock);
    return !ahead;
}
